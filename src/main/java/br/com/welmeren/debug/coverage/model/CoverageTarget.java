/*
 * Records code coverage on top of a normal debug session. When a DEBUGSTART event arrives it takes
 * the enabled resources from the launcher, creates a new CoverageSession, runs the initialization
 * runnable on the calling thread and starts the dispatch thread. Later work, such as per-stop
 * registrations and the final terminate step, is queued onto that thread through addToQueue.
 * preStartDebuggerInitialization fills rpoProgramMap, which getRpoObject reads afterwards.
 * terminateDebug waits for the dispatch queue before the parent ends the session, unless cancel
 * has set isCanceled first.
 */
package br.com.welmeren.debug.coverage.model;

import br.com.welmeren.db.model.DBUtil;
import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.internal.coverage.CoverageDispatchThread;
import br.com.welmeren.debug.internal.coverage.CoverageRegistrationManager;
import br.com.welmeren.debug.internal.coverage.ICoverageDBManager;
import br.com.welmeren.debug.internal.coverage.runnable.AbstractCoverageRunnable;
import br.com.welmeren.debug.internal.coverage.runnable.CoverageInitializationRunnable;
import br.com.welmeren.debug.internal.coverage.runnable.CoverageTerminateRunnable;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.ILauncher;
import br.com.welmeren.debug.model.impl.DebugTarget;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.connector.events.ApplicationServerEventType;
import br.com.welmeren.server.connector.events.IAppServerEvent;
import br.com.welmeren.tds.messageservice.msobject.MSRpoObject;
import br.com.welmeren.tds.messageservice.profile.IAppProfileCore;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("restriction")
/**
 * A derived target from the launcher, to control the recording of the Code Coverage
 * @see DebugTarget
 * @see CoverageLauncherImpl
 */
public class CoverageTarget extends DebugTarget {

	/**
	 * Cast from the ILauncher given to the constructor; it supplies the enabled resources, the DB
	 * manager and the verbose flag.
	 */
	private CoverageLauncherImpl launcher = null;
	/**
	 * Null until the first DEBUGSTART event. Lookups upper-case the requested name before calling
	 * get, so only keys stored in upper case can match.
	 */
	private Map<String, String> resourcesEnabledToCoverage;

	private CoverageDispatchThread dispatchThread;

	private CoverageSession session;

	private ICoverageDBManager coverageDBManager;

	private CoverageRegistrationManager registrationManger;

	/**
	 * Maps program names to RPO objects and is replaced by preStartDebuggerInitialization. It
	 * starts empty, so getRpoObject returns null before loading.
	 */
	private Map<String, MSRpoObject> rpoProgramMap = new HashMap<String, MSRpoObject>();

	private boolean isVerbose = false;

	/**
	 * Set by cancel so that terminateDebug skips queuing the terminate runnable and skips the
	 * wait.
	 */
	private boolean isCanceled = false;

	public CoverageTarget(ILauncher launcher, IDebugServerInfo debugServerInfo,
			IDebugModelFactory debugModelFactory) {
		super(launcher, debugServerInfo, debugModelFactory);
		// The cast needs a CoverageLauncherImpl. It must come before initializeCoverageDManager
		// and the isVerbose read, because both use this.launcher.
		this.launcher = (CoverageLauncherImpl) launcher;
		initializeCoverageDManager();

		this.dispatchThread = new CoverageDispatchThread("Coverage Dispatch Thread", this);
		this.registrationManger = new CoverageRegistrationManager(this);

		this.isVerbose = this.launcher.isVerbose();
		this.registrationManger.setVerbose(isVerbose);
	}

	/**
	 * Treat the events from the TDS server and get the enabled resources from the
	 * coverage launcher, to initialize the registering process.
	 */
	@Override
	public void handleEvent(IAppServerEvent evt) {

		// The setup runs before super.handleEvent, so the enabled resources and the running
		// dispatch thread already exist when the parent handles the start event.
		if (evt.getEventType() == ApplicationServerEventType.DEBUGSTART) {
			resourcesEnabledToCoverage = launcher.getResourcesEnabledForCoverage();
			initializeRegistrationThread();
		}

		super.handleEvent(evt);
	}

	/**
	 * Overriding this to avoid the post processing of the parent class
	 */
	@Override
	public synchronized void debugFinishedPostProcessing(IAppProfileCore profile) {
		// do nothing
	}

	/**
	 * Finalizes the coverage process.
	 */
	@Override
	public void terminateDebug() {
		// After cancel, no terminate runnable is queued and there is no wait; the parent's
		// terminateDebug runs directly.
		if (isCanceled == false) {

			if (this.isVerbose)
				LoggerService.getDefault().logDefault("Finalizing coverage process");

			internalAddToQueue(new CoverageTerminateRunnable(this));
			// Blocks until the dispatch queue is empty or the dispatch thread has ended, polling
			// every 500 ms, before the parent ends the debug session.
			waitDispatchThread();

			LoggerService.getDefault().logDefault("Finalizing coverage process. - OK");

		}

		super.terminateDebug();
	}

	/**
	 * This is overriden so we can add all the coverage enabled breakpoints. (Each
	 * one of the coverage enabled sourcefiles has a breakpoint in line 0)
	 */
	@Override
	public void installDeferredBreakpoints() {
		// Needs resourcesEnabledToCoverage to have been set by a DEBUGSTART event. One line-0
		// breakpoint is added per key before the parent installs its deferred ones.
		for (String resourceToCoverage : this.resourcesEnabledToCoverage.keySet()) {
			addBreakpoint(getDebugModelFactory().createBreakpoint(resourceToCoverage, 0));
		}
		super.installDeferredBreakpoints();
	}

	/**
	 * This is overriden to load all programs from the RPO
	 */
	@Override
	public void preStartDebuggerInitialization() {
		// If loading throws, the stack trace is printed and rpoProgramMap keeps its earlier
		// contents.
		try {

			Instant start = null;

			start = Instant.now();
			LoggerService.getDefault().logDefault("Loading programs from RPO");
			rpoProgramMap = getDebugServerInfo().loadProgramMap();
			logProgramMapLoaded(start);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Gets the RPO object of a source file
	 */
	public MSRpoObject getRpoObject(String sourceFile) {
		return rpoProgramMap.get(sourceFile);
	}

	/**
	 * Add a command to the Dispatch Queue
	 */
	public void addToQueue(AbstractCoverageRunnable runnable) {
		internalAddToQueue(runnable);
	}

	public ICoverageDBManager getCoverageDBManager() {
		return coverageDBManager;
	}

	public CoverageRegistrationManager getRegistrationManger() {
		return registrationManger;
	}

	public Map<String, String> getResourcesEnabledToCoverage() {
		return resourcesEnabledToCoverage;
	}

	public void schedulleDispatchThread() {
		if (dispatchThread != null) {
			DBUtil.log("Schedulling Thread", false);
			// A Thread can be started only once, so this may run at most once per target; a second
			// start throws IllegalThreadStateException.
			dispatchThread.start();
		}
	}

	public void setCurrentSession(CoverageSession execution) {
		this.session = execution;
	}

	public CoverageSession getCurrentSession() {
		return this.session;
	}

	public void joinDispatchThread() throws InterruptedException {
		if (dispatchThread != null) {
			this.dispatchThread.join();
		}
	}

	/**
	 * Looks up the source file name first, then the program name, both upper-cased, then
	 * findFromSourceLookup. For example, source "a.prw" is looked up as "A.PRW". A null sourceFile
	 * throws NullPointerException.
	 */
	public boolean isResourceEnabledToCoverage(String sourceFile, String programName) {
		String resource = resourcesEnabledToCoverage.get(sourceFile.toUpperCase());
		if (resource == null) {
			resource = resourcesEnabledToCoverage.get(programName.toUpperCase());
			if (resource == null) {
				resource = findFromSourceLookup(sourceFile);
			}
		}

		if (resource != null) {
			return true;
		}

		return false;
	}

	public String findFromSourceLookup(String sourceFile) {
		return null;
	}

	public int getDispatchThreadQueueSize() {
		return dispatchThread.getQueueSize();
	}

	public boolean isVerbose() {
		return isVerbose;
	}

	/**
	 * Cancels the coverage and ends the debug
	 */
	public void cancel() {
		// The flag is set before terminateDebug is called, so that call takes the canceled path.
		isCanceled = true;
		dispatchThread.cancel();
		terminateDebug();
	}

	private void waitDispatchThread() {
		try {
			while (dispatchThread.isAlive() && dispatchThread.getQueueSize() > 0) {
				Thread.sleep(500);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void initializeCoverageDManager() {
		coverageDBManager = launcher.getCoverageDBManager();
	}

	private void logProgramMapLoaded(Instant start) {
		final Instant end = Instant.now();
		final Duration duration = Duration.between(start, end);

		String formated = formatMilliSeconds(duration.toMillis());
		LoggerService.getDefault().logDefault(String.format("Loading programs from RPO - OK (duration: %s)", formated));
	}

	private String formatMilliSeconds(long interval) {
		// Hours are not wrapped, but the other fields are. For example, 3723004 ms gives 1 h, 62 %
		// 60 = 2 min, 3723 % 60 = 3 s and 4 ms, formatted as "01:02:03.004".
		final long hr = TimeUnit.MILLISECONDS.toHours(interval);
		final long min = TimeUnit.MILLISECONDS.toMinutes(interval) % 60;
		final long sec = TimeUnit.MILLISECONDS.toSeconds(interval) % 60;
		final long ms = TimeUnit.MILLISECONDS.toMillis(interval) % 1000;
		return String.format("%02d:%02d:%02d.%03d", hr, min, sec, ms);
	}

	private void initializeRegistrationThread() {
		if (dispatchThread != null) {
			// Clears work left from an earlier run before the new session is created.
			dispatchThread.clearQueue();
			session = new CoverageSession();

			CoverageInitializationRunnable runnable = new CoverageInitializationRunnable(this);
			// Runs on the calling thread, so initialization finishes before the dispatch thread
			// starts and begins taking queued runnables.
			runnable.run();

			schedulleDispatchThread();
		}
	}

	private void internalAddToQueue(AbstractCoverageRunnable runnable) {
		if (this.dispatchThread != null) {
			this.dispatchThread.addToQueue(runnable);
		}
	}

}
