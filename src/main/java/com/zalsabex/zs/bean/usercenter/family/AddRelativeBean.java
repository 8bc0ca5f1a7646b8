/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.zalsabex.zs.bean.usercenter.family;

public class AddRelativeBean {

}
