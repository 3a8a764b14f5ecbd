/*
 * Supplies the current date and time, preferring a reading from one of a fixed list of remote time
 * servers and falling back to the local clock. getTime first checks connectivity by opening a TCP
 * connection to port 80 of a well-known host, and caches that result so a failed check blocks new
 * attempts for three minutes. When online, getAtomicTime picks a random server, skips those
 * recorded as down, and tries up to five servers. Each server is read through getAtomicTimeServer
 * and its reply is converted to local time by parseAtomicTime. The ping flag, last ping time and
 * down list are instance state shared by these calls on the single instance.
 */
package br.com.welmeren.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.TimeZone;

public final class NtpUtil {
	
	/**
	 * Port used for every time-server connection, and also used as the index step when moving past
	 * a failed server.
	 */
	private static final int NTP_PORT = 13;
	private static final int NTP_QUERY_TRIES = 5;
	private static final int MILLI_TIMEOUT = 1000;
	private static final long PING_MAX_INTERVAL = 3 * 60 * 1000; //3 minutes
	private static final String PING_HOST_URL = "www.google.com";
	
	/**
	 * Last connectivity result; once true it stays true until a whole round of server queries
	 * fails.
	 */
	private boolean ping = false;
	private long lastPingTime;
	/**
	 * Servers that failed to answer; the list is cleared once every server has been skipped.
	 */
	private List<String> down = new ArrayList<String>();
	
	private static NtpUtil instance;
	
	private NtpUtil() {
	}
	
	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static NtpUtil getInstance() {
		if (instance==null) {
			instance = new NtpUtil();
		}
		return instance;
	}
	
	/**
	 * Never returns null: if the network check fails or no server answers, the system clock is
	 * used.
	 */
	public Calendar getTime() {
		Calendar c = null;
		if (pingNetwork()) {
			c = getAtomicTime();
		}
		if (c==null) {
			c = Calendar.getInstance(); //current system time
		}
		return c;
	}
	
	public static void main(String args[]) {
		getInstance().testAllNtpServers();
	}
	
	/**
	 * Diagnostic run used by main: prints the local time, the ping result, and then each server's
	 * reading or "down..." in list order, without consulting the down list.
	 */
	private void testAllNtpServers() {
		Calendar c = null;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
		System.out.println("Now is "+sdf.format(Calendar.getInstance().getTime()));
		try {
			InetAddress google = InetAddress.getByName(PING_HOST_URL);
			System.out.println("Ping ("+google.getHostName()+"/"+ipToString(google.getAddress())+"): "+pingNetwork(google));
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		for (int i=0; i<ntpServers.length; i++) {
			c = getAtomicTimeServer(ntpServers[i]);
			System.out.println(String.format("%s => %s", ntpServers[i], c==null?"down...":sdf.format(c.getTime())));
		}
	}
	
	/**
	 * An unresolvable host name counts as offline.
	 */
	private boolean pingNetwork() {
		boolean online = false;
		InetAddress google;
		try {
			google = InetAddress.getByName(PING_HOST_URL);
			online = pingNetwork(google);
		} catch (UnknownHostException e) {
			online = false;
		}
		return online;
	}
	
	private boolean pingNetwork(InetAddress address) {
		long now = new Date().getTime();
		// A new socket test runs only when the last result was offline and more than three minutes
		// have passed; lastPingTime starts at zero, so the first call always tests. Otherwise the
		// cached flag is returned.
		if (!ping && (now-lastPingTime)>PING_MAX_INTERVAL) {
			lastPingTime = now;
			Socket s = null;
			try {
				s = new Socket(address, 80);
				// A failed connection leaves ping false, because the catch block is empty and ping
				// was false to reach this point.
				ping = s.isConnected();
			} catch (Exception e) {
			} finally {
				if (s!=null) {
					try {s.close();} 
					catch (IOException e) {}
				}
			}
		}
		return ping;
	}
	
	private Calendar getAtomicTime() {
		Calendar c = null;
		Random rand = new Random();
		// Random starting index within the server list.
		int next = rand.nextInt(ntpServers.length);
		//start from a server not in the down list; if all are listed, reset the list
		int skipped = 0;
		while (down.contains(ntpServers[next])) {
			next = (next+1)%ntpServers.length;
			if (++skipped >= ntpServers.length) {
				down.clear();
				break;
			}
		}
		// At most five servers are tried, and the first non-null reading ends the loop.
		for (int i=0, count=0; i<NTP_QUERY_TRIES; count=0, i++) {
			c = getAtomicTimeServer(ntpServers[next]);
			if (c!=null) {
				break;
			} else {
				count = 0;
				down.add(ntpServers[next]);
				next = (next+NTP_PORT)%ntpServers.length;
				// Advances one position at a time past servers already marked down, but only while
				// not every server is marked.
				while(down.contains(ntpServers[next]) && (down.size()<ntpServers.length)) {
					next = (next+1)%ntpServers.length;
					if (++count >= ntpServers.length) {
						down.clear(); //reinitialize list (it seems that all servers are really down)
						break;
					}
				}
			}
		}
		// Failing all tries marks the network offline and restarts the three-minute wait before
		// pingNetwork will test again.
		if (c==null) {
			//apos as tentativas sem sucesso de busca no ntp server, ha um problema de internet
			ping = false;
			lastPingTime = (Calendar.getInstance()).getTime().getTime(); 
		}
		return c;
	}
	
	/**
	 * Connects with a one-second timeout and reads until the server closes the stream, keeping
	 * only the last line. Any error, including a parse error thrown by parseAtomicTime, yields
	 * null.
	 */
	private Calendar getAtomicTimeServer(String server) {
		Socket s = null;
		Scanner in = null;
        Calendar c = null;
		if (server!=null) {
			try {
				s = new Socket();
				s.setSoTimeout(MILLI_TIMEOUT); //read timeout
				s.connect(new InetSocketAddress(server, NTP_PORT), MILLI_TIMEOUT); //connect with timeout
	            in = new Scanner(s.getInputStream());
	            String atomicTime = null;
	            while(in.hasNextLine()) {
	                atomicTime = in.nextLine();
	            }
	            c = parseAtomicTime(atomicTime);
	        } catch(SocketTimeoutException e){
	        	//Nothing... try again
	        } catch(Exception ex) {
	        	//Do Nothing...
            } finally {
                // Closing the scanner also closes the socket's stream; the socket is closed
                // separately in case the scanner was never created.
                if (in!=null) {
                    in.close();
                }
                try {
	                if (s!=null) {
	                    s.close();
	                }
	            } catch(Exception ex) {}
            }
		
		}
        return c;
	}
	
	/**
	 * Expects space-separated fields, with a date "YY-MM-DD" in the second field and a UTC time
	 * "HH:MM:SS" in the third; for example "15-03-20" sets 20 March 2015. Milliseconds keep the
	 * value from the moment the calendar was created.
	 */
	private Calendar parseAtomicTime(String atomicTime) {
		Calendar c = null;
		if (atomicTime!=null) {
			String[] data = atomicTime.split(" ");
			c = new GregorianCalendar();
			String[] date = data[1].split("-"); //data[1] eh data
			c.set(Calendar.YEAR, 2000+Integer.parseInt(date[0]));
			c.set(Calendar.MONTH, Integer.parseInt(date[1])-1); //indice 0-11
			c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
			//
			//**tricky part: time zones
			//**the server time is UTC. We want to use local time.
			TimeZone tz = TimeZone.getDefault(); //default local timezone
			//I have to know if the date is in DayLightSaving time
			int dts = tz.inDaylightTime(c.getTime())?tz.getDSTSavings():0; //get dst info from Calendar obj
			//
			//utc to timezone timegap (in hours) = raw offset + dts
			int tzGap = (tz.getRawOffset()+dts)/(3600*1000); //utc: zero hours gap
			// Example: hour 14 with a raw offset of -3 hours and no daylight saving stores 11; the
			// calendar is lenient by default, so hours outside 0-23 roll into the adjacent day.
			String[] time = data[2].split(":");
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0])+tzGap);
			c.set(Calendar.MINUTE, Integer.parseInt(time[1]));
			c.set(Calendar.SECOND, Integer.parseInt(time[2]));
		}
		return c;
	}
	
	/**
	 * Formats a four-byte address as dotted decimal, masking each signed byte to 0-255 (byte -64
	 * prints as 192); any other length gives an empty string.
	 */
	private String ipToString(byte[] ip) {
		String str = "";
		if ((ip!=null) && (ip.length==4)) {
			str = String.format("%s.%s.%s.%s", ip[0]&0x00FF, ip[1]&0x00FF, ip[2]&0x00FF, ip[3]&0x00FF);
		}
		return str;
	}
	
	/**
	 * Hosts tried by getAtomicTime and testAllNtpServers; the down-list logic walks indexes into
	 * this array.
	 */
	private final String[] ntpServers = {
		"time-a.nist.gov",
		"time-b.nist.gov",
		"time-c.nist.gov",
		"time-d.nist.gov",
		"nist1-macon.macon.ga.us",
		"nist.netservicesgroup.com",
		"nisttime.carsoncity.k12.mi.us",
		"nist1-lnk.binary.net",
		"wwv.nist.gov",
		"time-a.timefreq.bldrdoc.gov",
		"time-b.timefreq.bldrdoc.gov",
		"time-c.timefreq.bldrdoc.gov",
		"time.nist.gov",
		"utcnist.colorado.edu",
		"utcnist2.colorado.edu",
		"time-nw.nist.gov",
		"nist-time-server.eoni.com"
	};
}
