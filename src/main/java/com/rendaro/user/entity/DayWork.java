/*
 * Holds one work record as built by AnalyticalJson.getDayWorkList, which fills each field from the
 * JSON key of the same name. Serializable lets instances be written with standard Java
 * serialization.
 */
package com.rendaro.user.entity;

import java.io.Serializable;

public class DayWork implements Serializable{

	private String personnelName;
	private String positionName;
	/**
	 * Kept as the server's text; it is not parsed into a date here.
	 */
	private String workLoadTime;
	private String unit;
	/**
	 * NaN when the JSON lacks workPrice, because it is read with optDouble.
	 */
	private double workPrice;
	/**
	 * Read the same way from the key amoutTo, so it is NaN when that key is absent.
	 */
	private double amoutTo;
	/**
	 * 0 when the key is missing, as optInt returns 0.
	 */
	private int workLoadCount;
	/**
	 * Status code kept as the raw int from the server; 0 when absent.
	 */
	private int workLoadStatus;
	/**
	 * Also read with optDouble, so it is NaN rather than 0 when missing.
	 */
	private double fine;

	public String getPersonnelName() {
		return personnelName;
	}

	public void setPersonnelName(String personnelName) {
		this.personnelName = personnelName;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public double getWorkPrice() {
		return workPrice;
	}

	public void setWorkPrice(double workPrice) {
		this.workPrice = workPrice;
	}

	public int getWorkLoadCount() {
		return workLoadCount;
	}

	public void setWorkLoadCount(int workLoadCount) {
		this.workLoadCount = workLoadCount;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public double getFine() {
		return fine;
	}

	public void setFine(double fine) {
		this.fine = fine;
	}

	public String getWorkLoadTime() {
		return workLoadTime;
	}

	public void setWorkLoadTime(String workLoadTime) {
		this.workLoadTime = workLoadTime;
	}

	public int getWorkLoadStatus() {
		return workLoadStatus;
	}

	public void setWorkLoadStatus(int workLoadStatus) {
		this.workLoadStatus = workLoadStatus;
	}

	public double getAmoutTo() {
		return amoutTo;
	}

	public void setAmoutTo(double amoutTo) {
		this.amoutTo = amoutTo;
	}
}
