/*
 * Serializable record of one appointment order, kept in the application cache through
 * BaseFragment. It holds patient identity, department and doctor, timing, queue and status codes,
 * a mark the client sets after download, and a list of remote-visit entries. No field is checked;
 * every setter stores its argument as given.
 */
package com.zalsabex.zs.bean.main;

import java.io.Serializable;
import java.util.ArrayList;

import util.db.anotation.PrimaryKey;

/**
 * 
 * @ClassName GetOrdersBean
 * @Description 获取预约记录的数据实体
 */
public class GetOrdersBean implements Serializable{

	private int apptType;//预约类型：普通、预约、专家
	/**
	 * A String here, while UserList holds it as a long, so copying between the two needs a
	 * conversion.
	 */
	private String certificateNo;//证件号码
	private int certificateType;//证件类型
	private String checkAddress;//就诊地址
	private int dealStatus;//处理状态0-未处理1-已处理
	private String depaCode;//部门代号
	private String depaName;//部门名字
	private String doctorCode;//医生代号
	private String doctorName;//医生名字
	private String head;//头像
	private String insuranceCard;//医保卡号
	private String kinship;//关系
	private String kinshipName;//患者姓名
	/**
	 * A count held as a String; parse it before doing arithmetic.
	 */
	private String lineUpCount;//等待人数
	private String orderDate;//预约时间
	/**
	 * The only field with the PrimaryKey annotation from util.db, so it must hold a distinct value
	 * for each order before the bean is stored through that library.
	 */
	@PrimaryKey
	private String id_;
	private String orderNumber;//预约单号
	private int payStatus;//支付状态：已支付、未支付
	/**
	 * A long, while orderDate, suggVisitTime and systime are Strings, so times in this class come
	 * in two forms.
	 */
	private long startTimeSlice;//就诊时间
	private int status;//状态：已预约、已诊、已取消
	private String suggVisitTime;//建议就诊时间
	private String systime;//系统现在的时间
	private String userId;//用户ID
	private int visitType;//就诊类型，1预约就诊2远程就诊3就诊通知4远程会诊5远程报告
	private String waitDiagnTime; //等待就诊时间
	/**
	 * mark numbers the kinds differently from visitType: a remote report is 5 in visitType but 2
	 * in mark, and a remote consultation is 4 versus 3, so the two codes cannot be compared
	 * directly. It defaults to "0", so an order that is never marked counts as offline.
	 */
	private String mark = "0";//用来标记是远程还是线下（在网络获取到数据后标记这个实体数据）0线下就医1为远程就医2为远程报告3为远程会诊
	/**
	 * Starts empty, and its elements are Serializable too, so the whole order, list included, can
	 * be serialized.
	 */
	private ArrayList<VisitList> visitList = new ArrayList<VisitList>();//远程就医数据
	/**
	 * Separate from userId; setting one never changes the other.
	 */
	private String uId;//uId
	private String realName;//真实姓名  取消订单专用
	private String sequence;//序号     取消订单专用
	private String guiDeType;//就诊症状   取消订单专用
	
	public int getApptType() {
		return apptType;
	}
	public String getCertificateNo() {
		return certificateNo;
	}
	public int getCertificateType() {
		return certificateType;
	}
	public String getCheckAddress() {
		return checkAddress;
	}
	public int getDealStatus() {
		return dealStatus;
	}
	public String getDepaCode() {
		return depaCode;
	}
	public String getDepaName() {
		return depaName;
	}
	public String getDoctorCode() {
		return doctorCode;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public String getGuiDeType() {
		return guiDeType;
	}
	public String getHead() {
		return head;
	}
	public String getId_() {
		return id_;
	}
	public String getInsuranceCard() {
		return insuranceCard;
	}
	public String getKinship() {
		return kinship;
	}
	public String getKinshipName() {
		return kinshipName;
	}
	public String getLineUpCount() {
		return lineUpCount;
	}
	public String getMark() {
		return mark;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public String getRealName() {
		return realName;
	}
	public String getSequence() {
		return sequence;
	}
	public long getStartTimeSlice() {
		return startTimeSlice;
	}
	public int getStatus() {
		return status;
	}
	public String getSuggVisitTime() {
		return suggVisitTime;
	}
	public String getSystime() {
		return systime;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * Returns the field itself, so edits made by the caller change this order.
	 */
	public ArrayList<VisitList> getVisitList() {
		return visitList;
	}
	public int getVisitType() {
		return visitType;
	}

	public String getWaitDiagnTime() {
		return waitDiagnTime;
	}
	public String getuId() {
		return uId;
	}
	public void setApptType(int apptType) {
		this.apptType = apptType;
	}
	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
	public void setCertificateType(int certificateType) {
		this.certificateType = certificateType;
	}
	public void setCheckAddress(String checkAddress) {
		this.checkAddress = checkAddress;
	}
	public void setDealStatus(int dealStatus) {
		this.dealStatus = dealStatus;
	}
	public void setDepaCode(String depaCode) {
		this.depaCode = depaCode;
	}
	public void setDepaName(String depaName) {
		this.depaName = depaName;
	}
	public void setDoctorCode(String doctorCode) {
		this.doctorCode = doctorCode;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public void setGuiDeType(String guiDeType) {
		this.guiDeType = guiDeType;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public void setInsuranceCard(String insuranceCard) {
		this.insuranceCard = insuranceCard;
	}
	public void setKinship(String kinship) {
		this.kinship = kinship;
	}
	public void setKinshipName(String kinshipName) {
		this.kinshipName = kinshipName;
	}
	public void setLineUpCount(String lineUpCount) {
		this.lineUpCount = lineUpCount;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public void setStartTimeSlice(long startTimeSlice) {
		this.startTimeSlice = startTimeSlice;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSuggVisitTime(String suggVisitTime) {
		this.suggVisitTime = suggVisitTime;
	}
	public void setSystime(String systime) {
		this.systime = systime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Accepts null, after which getVisitList returns null instead of the empty default.
	 */
	public void setVisitList(ArrayList<VisitList> visitList) {
		this.visitList = visitList;
	}
	public void setVisitType(int visitType) {
		this.visitType = visitType;
	}
	public void setWaitDiagnTime(String waitDiagnTime) {
		this.waitDiagnTime = waitDiagnTime;
	}
	public void setuId(String uId) {
		this.uId = uId;
	}
	/**
	 * Omits payStatus, systime, waitDiagnTime, uId, realName, sequence and guiDeType. visitList
	 * prints through ArrayList.toString, and VisitList has no toString of its own, so each entry
	 * shows as a class name and hash.
	 */
	@Override
	public String toString() {
		return "GetOrdersBean [mark=" + mark + ", apptType=" + apptType + ", certificateNo=" + certificateNo
				+ ", certificateType=" + certificateType + ", checkAddress=" + checkAddress + ", dealStatus="
				+ dealStatus + ", depaCode=" + depaCode + ", depaName=" + depaName + ", doctorCode=" + doctorCode
				+ ", doctorName=" + doctorName + ", head=" + head + ", insuranceCard=" + insuranceCard + ", kinship="
				+ kinship + ", kinshipName=" + kinshipName + ", lineUpCount=" + lineUpCount + ", orderDate=" + orderDate
				+ ", id_=" + id_ + ", orderNumber=" + orderNumber + ", startTimeSlice=" + startTimeSlice + ", status="
				+ status + ", suggVisitTime=" + suggVisitTime + ", visitList=" + visitList + ", userId=" + userId
				+ ", visitType=" + visitType + "]";
	}
	
	
}
