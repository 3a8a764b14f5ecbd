/*
 * Job section view. The first group holds the AdvPL function, environment, instances and
 * parameters. The second group holds the job name, sleep time, timeout and company and branch
 * codes. All of these are strings except the parameter list.
 */
package br.com.welmeren.server.ini;

import java.util.List;

public interface IServerIniJobs extends IServerIniSection {
 
		// Property 
		public String getAdvplFunc();
 
		public void setAdvplFunc(String advplFunc);

		public String getEnvironment();

		public void setEnvironment(String environment);

		public String getInstances();

		public void setInstances(String instances);

		public String getParms();

		public void setParms(String parms);

		/**
		 * Parameters are exposed both as one string and as a list; the interface itself does not
		 * tie the two together.
		 */
		public List<String> getParmsList();

		public void setParmsList(List<String> parmsList);

		// Provider
		public String getJobName();
 
		public void setJobName(String jobName);
 
		public String getSleepTime();
 
		public void setSleepTime(String sleepTime);
 
		public String getTimeOut();
 
		public void setTimeOut(String timeOut);
    
		public String getCodEmp();

		public void setCodEmp(String codEmp);

		public String getCodFil();

		public void setCodFil(String codFil);
	
}
