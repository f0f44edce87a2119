/*
 * Mutable holder for one billing point that ConsumeInfoParser fills from the info XML. Every field
 * is a String kept exactly as read from element text, with no checks or conversion, so money stays
 * text. Fields never set stay null, which the parser's has*Id checks rely on. The carrier codes
 * cuId and mobileId are read back through getUnicomPayCode and getMobilePayCode.
 */
package com.galrovel.android.sdk.offlinepay.libs.consume;

/**
 * 计费点数据类。
 */
public final class ConsumeInfo {
	
	/**
	 * Comes from the first attribute of an info element; findConsumeInfo matches on this value.
	 */
	private String infoId;
	
	private String cmccId;
	
	private String company;
	
	private String phone;

	private String productName;

	private String gameName;

	private String cuId;

	private String desc;

	private String money;

	private String mmId;

	private String skId;

	private String teleId;

	private String woId;

	private String mobileId;
	
	/**
	 * Joins infoId through skId, comma-separated in brackets; teleId, woId and mobileId are not
	 * included.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[").append(infoId).append(",").append(cmccId)
				.append(",").append(company).append(",")
				.append(phone).append(",").append(productName)
				.append(",").append(gameName).append(",")
				.append(cuId).append(",").append(desc).append(",")
				.append(money).append(",").append(mmId).append(",")
				.append(skId).append("]");
		return builder.toString();
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoID) {
		this.infoId = infoID;
	}

	public String getCmccId() {
		return cmccId;
	}

	public void setCmccId(String cmccID) {
		this.cmccId = cmccID;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * productName, mmId and skId have setters but no getters.
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setCuId(String cuID) {
		this.cuId = cuID;
	}

	public String getUnicomPayCode() {
		return cuId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setMmId(String mmID) {
		this.mmId = mmID;
	}

	public void setSkId(String skID) {
		this.skId = skID;
	}

	public String getTeleId() {
		return teleId;
	}

	public void setTeleId(String teleID) {
		this.teleId = teleID;
	}

	public String getWoId() {
		return woId;
	}

	public void setWoId(String woID) {
		this.woId = woID;
	}

	public void setMobileId(String mobileID) {
		this.mobileId = mobileID;
	}

	public String getMobilePayCode() {
		return mobileId;
	}

}
