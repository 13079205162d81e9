/*
 * Holds one user's account and profile values as a serializable bean, with no behavior beyond
 * storing and returning them.
 */
package com.rendaro.user.entity;

import java.io.Serializable;

public class User implements Serializable {

	/**
	 * A plain int, so it reads 0 until setUserId is called.
	 */
	private int userId;
	private String userName;
	private String phone;
	private String realName;
	private String address;
	/**
	 * Age and sex are kept as the text given; nothing here parses or checks them.
	 */
	private String age;
	private String sex;
	private String orgId;
	private String headPath;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getHeadPath() {
		return headPath;
	}
}
