/*
 * Loads the tables visible at a stack frame from the debug target and turns each server row into a
 * table variable. Rows the target already caches by name are reused. loadTablesFromServer must run
 * before createTables, because createTables reads the frame stored by the load. Each row holds the
 * table name at index 0 and the description at index 2.
 */
package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.ITDebugStackFrame;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITDebugThread;
import br.com.welmeren.debug.model.ITTableVariable;

import java.util.ArrayList;
import java.util.List;

public class TableLoadManager {

	private ITDebugTarget debugTarget;
	/**
	 * Holds the rows from the last load. The same list object is cleared on the next load when the
	 * target returns it.
	 */
	private List<List<String>> tablesFromServer = new ArrayList<List<String>>();
	/**
	 * Reused across calls, so a list returned earlier is cleared and refilled by the next
	 * createTables.
	 */
	private List<ITTableVariable> tableVariableList = new ArrayList<ITTableVariable>();
	private ITDebugStackFrame currentStackFrame;
	private IDebugModelFactory debugModelFactory;
	private int currentStackLevel;


	public TableLoadManager(ITDebugTarget debugTarget, IDebugModelFactory debugModelFactory) {
		this.debugTarget = debugTarget;
		this.debugModelFactory = debugModelFactory;
	}
	
	public List<List<String>> loadTablesFromServer(ITDebugStackFrame stackFrame, List<String> filterList) throws Exception {
		
		tablesFromServer.clear();
		
		currentStackFrame = stackFrame;
		currentStackLevel = stackFrame.getStackLevel();
		
		
		// A terminated target, or one with termination requested, yields the empty list instead of
		// a server call.
		if (canLoadFromServer(stackFrame)) {
			tablesFromServer = debugTarget.getTables(currentStackLevel, filterList);
		}
				
		return tablesFromServer;
	}

	public List<ITTableVariable> createTables(List<List<String>> serverTableList) {
		
		int serverTableListSize = serverTableList.size();
		ITDebugThread debugThread = currentStackFrame.getTDebugThread();
		
		tableVariableList.clear();
		
		// Stops adding tables once the thread's debug state kind equals 1, returning the ones
		// built so far.
		for (int index = 0;
			   (index < serverTableListSize) && (debugThread.getDebugStateKind() != 1);
		   index++) {
			List<String> tableInfo = serverTableList.get(index);
	
			ITTableVariable var = initializeTable(tableInfo);
			tableVariableList.add(var);
		}
		
		return tableVariableList;
	}

	private boolean canLoadFromServer(ITDebugStackFrame stackFrame) {
		if ((stackFrame == null) || 
			(debugTarget == null) || 
			(debugTarget.isTerminateRequested()) || 
			(debugTarget.isTerminated())) {
			return false;
		}
		
		return true;
	}

	private ITTableVariable initializeTable(List<String> tableInfo) {
		String name = tableInfo.get(0);
		String description = tableInfo.get(2);
		
		// The target's cache is keyed by table name, so the same table object survives across
		// loads.
		ITTableVariable table = debugTarget.getTableFromMap(name);
		
		if (table == null) {
			table = debugModelFactory.createTableVariable(name, description);
			// A table created here gets one member made of empty strings before it is cached on
			// the target.
			table.addMember("", "", "");
			debugTarget.addTableToMap(table);
		} else {
			// A cached table only has its name and description refreshed.
			updateTable(name, description, table);
		}
		
		return table;
	}

	private void updateTable(String name, String description, ITTableVariable table) {		
		table.setName(name);
		table.setDescription(description);
	}
}
