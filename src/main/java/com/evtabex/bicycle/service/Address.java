/*
 * Plain holder for a postal address; the no-arg constructor leaves every field at its default,
 * while the Map constructor fills the fields from string values.
 */
package com.evtabex.bicycle.service;

import java.util.Map;

public final class Address {
	public String acceptName;
	public String address;
	public int addressId;
	public String areaName;
	public int areaId;
	public String cityName;
	public int cityId;
	public String countryName;
	public int countryId;
	public String provinceName;
	public int provinceId;
	public String tel;
	public String zip;
	public int version;
	
	public Address () {
		version = 0;
	}
	
	/**
	 * Every id is parsed from a String with Integer.parseInt, so a missing or non-numeric id
	 * throws NumberFormatException and a non-String value throws ClassCastException; version is
	 * left at 0.
	 */
	@SuppressWarnings("rawtypes")
	public Address(Map map) {
		super();
		addressId = Integer.parseInt((String) map.get("addressId"));
		acceptName = (String) map.get("acceptName");
		zip = (String) map.get("zip");
		tel = (String) map.get("tel");
		countryId = Integer.parseInt((String) map.get("countryId"));
		countryName = (String) map.get("countryName");
		provinceId = Integer.parseInt((String) map.get("provinceId"));
		provinceName = (String) map.get("provinceName");
		cityId = Integer.parseInt((String) map.get("cityId"));
		cityName = (String) map.get("cityName");
		areaId = Integer.parseInt((String) map.get("areaId"));
		areaName = (String) map.get("areaName");
		address = (String) map.get("address");
	}
}
