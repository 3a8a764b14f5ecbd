/*
 * Reaches the default-package Appre class by reflection, since code in a named package cannot
 * import it: getInstance lazily builds one wrapper, loadDll resolves Appre's instance and its
 * prebuild and getCH methods, and the two public methods forward calls through those stored Method
 * objects.
 */
package br.com.welmeren.appre;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppreDll {
	private static AppreDll appreDll;
	private Object dllInstance;
	private Method preBuild;
	private Method getCH;

	private AppreDll() {
		
	}

	public static AppreDll getInstance() throws Throwable {
		if (appreDll == null) {
			appreDll = new AppreDll();
			appreDll.loadDll();
		}
		return appreDll;
	}

	public String getCH(String prjPath) throws Throwable {
		return (String)getCH.invoke(dllInstance, prjPath);
	}
	
	public int prebuild(String[] parameters) throws Throwable {
		// Casting to Object passes the array as the single argument instead of spreading its
		// elements as varargs.
		return (int) preBuild.invoke(dllInstance, (Object) parameters);
	}

	private void loadDll() throws Exception {
		try {			
			if (dllInstance == null) {
				Class<?> appreClazz = Class.forName("Appre");
				Method getInstance = appreClazz.getDeclaredMethod("getInstance");
				// getInstance is static, so invoke ignores the receiver passed here.
				dllInstance = getInstance.invoke(new Object());
				// The empty array only supplies the String[] class for the lookup.
				String[] s = new String[0];
				preBuild = appreClazz.getDeclaredMethod("prebuild", s.getClass());
				getCH = appreClazz.getDeclaredMethod("getCH", String.class);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new Exception(e);
		}
	}


}
