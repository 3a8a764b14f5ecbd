/*
 * Static entry points that build either a plain debug launcher or a coverage launcher from the
 * same four arguments. Each call returns a new instance.
 */
package br.com.welmeren.debug;

import br.com.welmeren.debug.coverage.model.CoverageLauncherImpl;
import br.com.welmeren.debug.internal.launcher.LauncherImpl;
import br.com.welmeren.debug.launcher.SmartClientConfiguration;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.server.interfaces.IAppServerInfo;

public class DebugEngineMainFactory {
	
	public static LauncherImpl createDebugLauncher(IAppServerInfo appServerInfo, IDebugModelFactory debugModelFactory, SmartClientConfiguration smartClientConfiguration, boolean isDebugMode){
		return new LauncherImpl(appServerInfo, debugModelFactory, smartClientConfiguration, isDebugMode);
	}

	/**
	 * The coverage variant still needs its resources and output target set before launch.
	 */
	public static CoverageLauncherImpl createCoverageLauncher(IAppServerInfo appServerInfo, IDebugModelFactory debugModelFactory, SmartClientConfiguration smartClientConfiguration, boolean isDebugMode){
		return new CoverageLauncherImpl(appServerInfo, debugModelFactory, smartClientConfiguration, isDebugMode);
	}

}
