// Stand-in for the Baidu location SDK's BDLocation: the names of a located place.
package com.baidu.location;

public class BDLocation {
	String province;
	String city;
	String district;
	String addrStr;

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
