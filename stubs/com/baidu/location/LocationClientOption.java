// Stand-in for the Baidu location SDK's LocationClientOption: the stand-in client uses any provider, so options change nothing.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPriority(int priority) {
	}

	public void setProdName(String prodName) {
	}
}
