/*
 * Pairs a recipe number with the list of drugs to confirm for it, and carries the IgnoreCreateSign
 * annotation; unlike DosageBean, its list field starts as null until setDrugsList is called.
 */
package com.zalsabex.zs.bean.main.dosage;

import base.IgnoreCreateSign;

import java.util.List;

@IgnoreCreateSign
public class DosageSureTo {
	private List<DrugList> drugsList;
	private String recipeNo;

	public List<DrugList> getDrugsList() {
		return drugsList;
	}

	public String getRecipeNo() {
		return recipeNo;
	}

	public void setDrugsList(List<DrugList> drugsList) {
		this.drugsList = drugsList;
	}

	public void setRecipeNo(String recipeNo) {
		this.recipeNo = recipeNo;
	}

}
