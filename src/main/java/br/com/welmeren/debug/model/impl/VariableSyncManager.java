/*
 * Keeps debugger variable objects in step with the variable rows a server reports for the current
 * stack frame. Each sync entry point first reads the target's current thread and frame. Then, for
 * one modifier or for all four (local, static, private, public), it fetches rows from the target
 * and matches each row by name against variables the frame or target already holds. It creates or
 * updates a variable for each row and appends it to the caller's list. Per-modifier flags record
 * whether the last load succeeded. Variables with children are refreshed either by a background
 * thread started in the constructor or inline.
 */
package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.internal.SyncVariableChildrenThread;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.ITDebugStackFrame;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITDebugThread;
import br.com.welmeren.debug.model.ITVariable;
import br.com.welmeren.debug.model.IVariableSyncManager;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.ServerConfiguration;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.IAppServerConnector.VariableModifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VariableSyncManager implements IVariableSyncManager {

	private final LoggerService logger = LoggerService.getDefault();
	private ITDebugTarget tDebugTarget = null;
	private IDebugModelFactory debugModelFactory = null;
	/**
	 * Rows from the server: index 0 is the name (also used as the path), 1 the type code, 2 the
	 * value string; reassigned for each modifier and emptied after it.
	 */
	private List<List<String>> variablesFromServer = new ArrayList<List<String>>();
	/**
	 * Set by initializeDebugObjects and read by every helper, so each public sync method must call
	 * that first.
	 */
	private ITDebugThread tDebugThread;
	private ITDebugStackFrame tDebugStackFrame;

	private boolean isLocalVariablesSynced = false;
	private boolean isStaticVariablesSynced = false;
	private boolean isPrivateVariablesSynced = false;
	private boolean isPublicVariablesSynced = false;
	/**
	 * When false, existing variables keep whatever changed flag they already had; only newly
	 * created ones are marked changed.
	 */
	private boolean checkForValueChange = false;
	/**
	 * True queues child refreshes on childrenSyncThread; false runs syncArrayObjectRecord(true)
	 * inline, blocking the sync until children load.
	 */
	private boolean evalChildrenASync = true;

	private SyncVariableChildrenThread childrenSyncThread;

	public VariableSyncManager(ITDebugTarget tDebugTarget, IDebugModelFactory debugModelFactory) {
		this.tDebugTarget = tDebugTarget;
		this.debugModelFactory = debugModelFactory;
		// Each manager starts its own children thread here.
		this.childrenSyncThread = new SyncVariableChildrenThread(tDebugTarget);
		this.childrenSyncThread.start();

	}

	@Override
	public void setNeedsVariableSync(boolean needsVariableSync) {
		// true marks all four modifiers unsynced; false marks them synced without fetching
		// anything.
		isLocalVariablesSynced = !needsVariableSync;
		isStaticVariablesSynced = !needsVariableSync;
		isPrivateVariablesSynced = !needsVariableSync;
		isPublicVariablesSynced = !needsVariableSync;
	}

	@Override
	public boolean isLocalVariablesSynced() {
		return this.isLocalVariablesSynced;
	}

	@Override
	public boolean isStaticVariablesSynced() {
		return this.isStaticVariablesSynced;
	}

	@Override
	public boolean isPrivateVariablesSynced() {
		return this.isPrivateVariablesSynced;
	}

	@Override
	public boolean isPublicVariablesSynced() {
		return this.isPublicVariablesSynced;
	}

	@Override
	public boolean isCheckForValueChange() {
		return checkForValueChange;
	}

	@Override
	public void setCheckForValueChange(boolean checkForValueChange) {
		this.checkForValueChange = checkForValueChange;
	}

	public boolean isEvalChildrenASync() {
		return evalChildrenASync;
	}

	public void setEvalChildrenASync(boolean evalChildrenASync) {
		this.evalChildrenASync = evalChildrenASync;
	}

	@Override
	public Collection<ITVariable> getAllLocalVariables(ITDebugStackFrame stackFrame) {
		return stackFrame.getAllLocalVariables();
	}

	@Override
	public Collection<ITVariable> getAllPublicVariables() {
		return tDebugTarget.getAllPublicVariables();
	}

	@Override
	public void syncAllVariables(List<ITVariable> variableListToFill) {
		initializeDebugObjects();

		if (ServerConfiguration.getInstance().isDebugLogActive()) {
			logDebugInfo("DebugStackFrame.syncVariables: ", "Sincronizar VARIAVEIS do stack:" + tDebugStackFrame.getStackName()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// This order fixes the order in the filled list: locals first, then static, private and
		// public.
		internalSyncVariable(IAppServerConnector.VariableModifier.LOCAL, variableListToFill);
		internalSyncVariable(IAppServerConnector.VariableModifier.STATIC, variableListToFill);
		internalSyncVariable(IAppServerConnector.VariableModifier.PRIVATE, variableListToFill);
		internalSyncVariable(IAppServerConnector.VariableModifier.PUBLIC, variableListToFill);
	}

	@Override
	public void syncLocalVariables(ITDebugStackFrame stackFrame, List<ITVariable> variableListToFill) {
		initializeDebugObjects();
		// Replaces the current frame with the given one, so locals are read from and stored in
		// that frame.
		tDebugStackFrame = stackFrame;
		internalSyncVariable(VariableModifier.LOCAL, variableListToFill);
	}

	@Override
	public void syncStaticVariables(List<ITVariable> variableListToFill) {
		initializeDebugObjects();
		internalSyncVariable(VariableModifier.STATIC, variableListToFill);
	}

	@Override
	public void syncPrivateVariables(List<ITVariable> variableListToFill) {
		initializeDebugObjects();
		internalSyncVariable(VariableModifier.PRIVATE, variableListToFill);
	}

	@Override
	public void syncPublicVariables(List<ITVariable> variableListToFill) {
		initializeDebugObjects();
		internalSyncVariable(VariableModifier.PUBLIC, variableListToFill);
	}

	/**
	 * Requires the target to have a current thread.
	 */
	private void initializeDebugObjects() {
		this.tDebugThread = tDebugTarget.getCurrentThread();
		this.tDebugStackFrame = tDebugThread.getCurrentTStackFrame();
	}

	/**
	 * Synchronized because concurrent calls would share variablesFromServer and the frame fields.
	 * A hidden modifier fetches nothing and leaves its flag unchanged. Any exception sets the flag
	 * to false, and rows already appended stay in the list.
	 */
	private synchronized void internalSyncVariable(VariableModifier modifier, List<ITVariable> variableListToFill) {
		try {
			boolean hide = tDebugTarget.isHideVariables(modifier);
			if (!hide) {
				try {
					loadVariablesFromServer(modifier);

					if (ServerConfiguration.getInstance().isDebugLogActive()) {
						logDebugInfo("DebugStackFrame.syncVariablesFromServer: ", "Variaveis: " + modifier.toString() + " - Size: " + String.valueOf(variablesFromServer != null ? variablesFromServer.size() : -1)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}

					if (variablesFromServer != null) {
						loadTDSVariables(variablesFromServer, modifier, variableListToFill);
					}

				} finally {
					// Runs whether the load succeeded or threw, so the next modifier starts from
					// an empty field.
					variablesFromServer.clear();
				}
				// Reached even when the row loop ended early on a step or terminate request.
				this.setVariableSynced(modifier, true);
			}

		} catch (Exception e) {
			this.setVariableSynced(modifier, false);
			e.printStackTrace();
			logger.logError(e.getMessage());
		}

	}

	private void setVariableSynced(VariableModifier modifier, boolean isSynced) {
		switch (modifier) {
		case LOCAL:
			this.isLocalVariablesSynced = isSynced;
			break;
		case PRIVATE:
			this.isPrivateVariablesSynced = isSynced;
			break;
		case PUBLIC:
			this.isPublicVariablesSynced = isSynced;
			break;
		case STATIC:
			this.isStaticVariablesSynced = isSynced;
			break;
		default:
			break;
		}
	}

	private void loadVariablesFromServer(VariableModifier modifier) throws Exception {
		// The frame's level selects which stack level the server reads.
		int level = tDebugStackFrame.getStackLevel();
		variablesFromServer = tDebugTarget.getVariables(level, modifier);
	}

	private void loadTDSVariables(List<List<String>> variablesFromServer, VariableModifier modifier, List<ITVariable> variableListToFill) {
		int varSize = variablesFromServer.size();
		// The state check runs before each row. For example, with 10 rows and a request noticed at
		// index 4, only rows 0 to 3 are processed and appended.
		for (int index = 0; (index < varSize) && !(isStepRequested() || isTerminateRequested()); index++) {
			List<String> variableAsList = variablesFromServer.get(index);

			ITVariable variable = findVariableByModifier(variableAsList.get(0), modifier);

			// An unknown name gets a new variable, which is registered so the next sync finds it.
			if (variable == null) {
				variable = createVariable(variableAsList, modifier);

			} else {
				// An I/O or interrupt failure here is only logged; the variable is still appended
				// with whatever was updated before the failure.
				try {
					updateVariable(variableAsList, variable);

				} catch (IOException | InterruptedException e) {
					this.logger.logError(e);
				}

			}

			if (variableListToFill != null) {
				variableListToFill.add(variable);
			}
		}
	}

	private ITVariable createVariable(List<String> variableAsList, VariableModifier modifier) {

		String name = variableAsList.get(0);
		String varType = variableAsList.get(1);
		// The path is the same string as the name.
		String pathValue = variableAsList.get(0);
		String value = variableAsList.get(2);
		ITVariable variable = debugModelFactory.createVariable(tDebugStackFrame, name, varType, pathValue,
				value, modifier);
		variable.setHasChangedValue(true);
		addToVariableModifierMap(modifier, variable);
		return variable;

	}

	private void updateVariable(List<String> variableAsList, ITVariable variable) throws IOException, InterruptedException {

		// Must run before the setters below, since it compares against the value still held by the
		// variable.
		if (this.checkForValueChange) {
			checkValueChange(variableAsList, variable);
		}

		variable.setValueAsString(variableAsList.get(2));
		variable.setVarTypeCode(variableAsList.get(1));

		updateChildren(variable);
	}

	private void updateChildren(ITVariable variable) throws IOException, InterruptedException {
		// Only variables whose value object already has at least one child are refreshed.
		if (variable.getValueObject().getChildrenVariables() != null && variable.getValueObject().getChildrenVariables().length > 0) {
			if (this.evalChildrenASync) {
				childrenSyncThread.addVariable(variable);

			} else {
				variable.getValueObject().syncArrayObjectRecord(true);
			}
		}
	}

	/**
	 * Example: a character variable holding "abc" in quotes is compared as abc, so a row value abc
	 * counts as unchanged. Rows with two or fewer entries, and array/object/record variables, are
	 * always marked unchanged.
	 */
	private void checkValueChange(List<String> variableAsList, ITVariable variable) {
		String valueAsString = variable.getValueAsString();
		if (variable.isCharacter()) {
			valueAsString = removeTrailingQuotes(valueAsString);
		}

		boolean hasValueChange = false;
		if (variableAsList.size() > 2) {
			hasValueChange = (!variable.isArrayObjectRecord()) && (!variableAsList.get(2).equals(valueAsString));
		}

		variable.setHasChangedValue(hasValueChange);

	}

	/**
	 * Removes at most one leading and one trailing double quote; an empty string or a single quote
	 * returns as-is or empty.
	 */
	private String removeTrailingQuotes(String value) {
		if (value.startsWith("\"")) { //$NON-NLS-1$
			value = value.replaceFirst("\"", "");//$NON-NLS-1$//$NON-NLS-2$
		}
		if (value.endsWith("\"")) {//$NON-NLS-1$
			value = value.substring(0, value.length() - 1);
		}
		return value;
	}

	/**
	 * Returns null when the frame or target has no variable of that name, or for an unhandled
	 * modifier.
	 */
	private ITVariable findVariableByModifier(String variableName, VariableModifier modifier) {
		ITVariable variable = null;
		switch (modifier) {
		case LOCAL:
			variable = tDebugStackFrame.getLocalVariable(variableName);
			break;
		case PRIVATE:
			variable = tDebugTarget.getPrivateVariable(variableName);
			break;
		case PUBLIC:
			variable = tDebugTarget.getPublicVariable(variableName);
			break;
		case STATIC:
			// Static variables are looked up per frame, unlike private and public ones.
			variable = tDebugTarget.getStaticVariable(tDebugStackFrame, variableName);
			break;
		default:
			break;

		}
		return variable;
	}

	/**
	 * Mirrors findVariableByModifier, so a variable stored here is found by name on the next sync.
	 */
	private void addToVariableModifierMap(VariableModifier modifier, ITVariable variable) {
		switch (modifier) {
		case LOCAL:
			tDebugStackFrame.addLocalVariable(variable);
			break;
		case PRIVATE:
			tDebugTarget.addPrivateVariableToMap(variable);
			break;
		case PUBLIC:
			tDebugTarget.addPublicVariableToMap(variable);
			break;
		case STATIC:
			tDebugTarget.addStaticVariableToMap(tDebugStackFrame, variable);
			break;
		default:
			break;
		}
	}

	/**
	 * The thread's state is read afresh on each call, so a state change made while rows are
	 * loading stops the loop at the next row.
	 */
	private boolean isStepRequested() {
		int kind = tDebugThread.getDebugStateKind();
		int detail = tDebugThread.getDebugStateDetail();
		if ((kind == 1) && ((detail == 1) || (detail == 2) || (detail == 4))) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isTerminateRequested() {
		int kind = tDebugThread.getDebugStateKind();
		if (kind == 8) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Callers check isDebugLogActive before calling, so message strings are only built when
	 * logging is on.
	 */
	private void logDebugInfo(String origin, String fMessage) {
		DebugUtil.logDebugInfo(origin, fMessage);
	}
}
