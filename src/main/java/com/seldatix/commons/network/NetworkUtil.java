package com.seldatix.commons.network;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetworkUtil {
	public static final String IP_LOOPBACK = "127.0.0.1";
	
	/**
	 * @param source 소스 주소
	 * @param dest 대상 주소
	 * @return 소스주소와 대상주소의 IP가 같으면 true 아니면 false
	 * @throws SocketException
	 * @throws UnknownHostException
	 */
	public static boolean isSameAddress(String source, String dest) throws SocketException, UnknownHostException {
		if (source == null || dest == null) {
			throw new NullPointerException();
		}
		
		if (source.equals(dest)) {
			return true;
		}
		
		String s = InetAddress.getByName(source).getHostAddress();
		String d = InetAddress.getByName(dest).getHostAddress();
		if (s.equals(d)) {
			return true;
		}
		
		if (!IP_LOOPBACK.equals(s) && !IP_LOOPBACK.equals(d)) {
			// 둘다 로컬아니면...false
			return false;
		}
		
		String noneLoopbackIP = IP_LOOPBACK.equals(s) ? d:s;
		
		Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
		while (interfaces.hasMoreElements()) {
			NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();
			Enumeration addresses = networkInterface.getInetAddresses();
			while (addresses.hasMoreElements()) {
				InetAddress inetAddress = (InetAddress) addresses.nextElement();
				
				if( inetAddress.getHostAddress().equals(noneLoopbackIP)){
					return true;
				}
			}
		}
		return false;
	}
	

}
