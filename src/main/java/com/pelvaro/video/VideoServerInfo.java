package com.pelvaro.video;

/**
 * Holds a video server's DNS name and IPv4 address exactly as given; neither value is checked or
 * parsed.
 */
public class VideoServerInfo {

	private String dnsName;
	private String ipv4;
	
	public VideoServerInfo(String dnsName, String ipv4) {
		this.dnsName = dnsName;
		this.ipv4 = ipv4;
	}

	/**
	 * Returns the DNS name of Video Server
	 * 
	 * @return DNS name of Video Server.
	 */
	public String getDnsName() {
		return dnsName;
	}

	/**
	 * Returns the ipv4 of Video Server
	 * 
	 * @return IPV4 of Video Server. 
	 */
	public String getIpv4() {
		return ipv4;
	}
}
