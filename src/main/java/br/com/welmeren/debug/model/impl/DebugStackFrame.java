/*
 * Represents one level of a debugged thread's call stack. It holds the frame's position (level,
 * source, function, parameters, line) and loads its variables on request. The frame's variables
 * are filled through the target's variable sync manager, and expressions are evaluated through the
 * target. Name lookups search a local buffer first and then the target's static, private and
 * public scopes. Table members are fetched per table through the target and added to the table
 * unless the thread switches to resume. The frame's display name is built from its position
 * fields.
 */
package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.ITDebugStackFrame;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITDebugThread;
import br.com.welmeren.debug.model.ITTableVariable;
import br.com.welmeren.debug.model.ITVariable;
import br.com.welmeren.debug.model.IVariableSyncManager;
import br.com.welmeren.server.connector.IAppServerConnector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The target and sync manager are taken from the thread at construction, so the thread must
 * already have a target.
 */
public class DebugStackFrame implements ITDebugStackFrame {
	private int stackLevel = 0;
	private int lineNumber = 0;
	private boolean skipVariableEvaluation = false;
	private boolean forceTablesSync = false;
	private String sourceName = "";
	private String functionName = "";
	private String parameters = "";

	/**
	 * Array snapshot of allVariablesList, built by syncVariables; it is null until the first sync.
	 */
	private ITVariable[] variables;
	private List<ITVariable> allVariablesList = new ArrayList<ITVariable>();
	/**
	 * Keyed by each variable's full path as given to addLocalVariable; findVariable looks it up
	 * with an upper-cased key.
	 */
	private Map<String, ITVariable> localVariablesMapBuffer = new HashMap<String, ITVariable>();

	private List<ITTableVariable> tableVariableList = new ArrayList<ITTableVariable>();
	/**
	 * Holds a copy of tableVariableList ordered by name, refreshed only when setTableVariables is
	 * called with sortByName true.
	 */
	private List<ITTableVariable> tableVariableListSorted = new ArrayList<ITTableVariable>();

	private ITDebugThread tDebugThread;
	private ITDebugTarget tDebugTarget;
	private IVariableSyncManager variableSyncManager;
	private IDebugModelFactory debugModelFactory;

	private boolean isSortVariablesByName = false;

	/**
	 * Cria o frame para a thread informada.
	 * 
	 * @param debugThread
	 * @param debugModelFactory
	 */
	public DebugStackFrame(final ITDebugThread debugThread, final IDebugModelFactory debugModelFactory) {
		this.tDebugThread = debugThread;
		this.tDebugTarget = tDebugThread.getTDebugTarget();
		this.debugModelFactory = debugModelFactory;

		this.variableSyncManager = tDebugTarget.getVariableSyncManager();

	}

	/**
	 * Compara dois frames pelo nivel do mesmo na stack.
	 * 
	 * @param stack1
	 * @param stack2
	 * @return <b>true</b> caso seja o mesmo frame.
	 */
	public static boolean compareStackFrame(final ITDebugStackFrame stack1, final ITDebugStackFrame stack2) {
		// Gathers both frames' names and levels and passes them to the field-based overload.
		ITDebugStackFrame frame1 = stack1;
		ITDebugStackFrame frame2 = stack2;

		final String sourceName1 = frame1.getSourceName();
		final String functionObjectName1 = frame1.getFunctionName();

		final String sourceName2 = frame2.getSourceName();
		final String functionObjectName2 = frame2.getFunctionName();

		final int stackLevel1 = stack1.getStackLevel();

		final int stackLevel2 = stack2.getStackLevel();

		boolean isEqual = compareStackFrame(sourceName1, sourceName2, functionObjectName1, functionObjectName2,
				stackLevel1, stackLevel2);

		return isEqual;
	}

	/**
	 * Compara dois frames; apenas o nivel na stack e considerado.
	 * 
	 * @param sourceName1
	 * @param sourceName2
	 * @param functionObjectName1
	 * @param functionObjectName2
	 * @param stackLevel1
	 * @param stackLevel2
	 * @return <b>true</b> caso os niveis sejam iguais.
	 */
	public static boolean compareStackFrame(String sourceName1, String sourceName2, String functionObjectName1,
			String functionObjectName2, int stackLevel1, int stackLevel2) {
		// Names are ignored, so two frames from different sources at level 2 compare equal.
		boolean stackLevelEquals = (stackLevel1 == stackLevel2);
		boolean isEqual = stackLevelEquals;

		return isEqual;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setStackLineNumber(final int line) {
		this.lineNumber = line;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void setParameters(final String params) {
		this.parameters = params;
	}

	/**
	 * Preenche o nivel deste frame na pilha.
	 * 
	 * @param stackLevel
	 */
	@Override
	public final void setStackLevel(final int stackLevel) {
		this.stackLevel = stackLevel;
	}

	/**
	 * Preenche o nome da funcao de inicio do frame.
	 * 
	 * @param functionName
	 */
	@Override
	public final void setFunctionName(final String functionName) {
		this.functionName = functionName;
	}

	/**
	 * Preenche o nome do programa fonte do frame.
	 * 
	 * @param sourceName
	 */
	@Override
	public final void setSourceName(final String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getSourceName() {
		return sourceName;
	}

	/**
	 * @return a linha do frame.
	 */
	public final int getStackLineNumber() {
		return this.lineNumber;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getFunctionName() {
		return functionName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getStackLevel() {
		return stackLevel;
	}

	/**
	 * @param isSortByName
	 */
	public void setIsSortVariablesByName(final boolean isSortByName) {
		this.isSortVariablesByName = isSortByName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getStackName() {
		return internalStackName();
	}

	@Override
	public ITVariable[] getITVariables() {
		return variables;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ITVariable> getITVariablesList() {
		return allVariablesList;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ITDebugStackFrame#getTableVariables()
	 */
	@Override
	public List<ITTableVariable> getTableVariables() {
		return tableVariableList;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ITDebugStackFrame#setTableVariables(List, boolean)
	 */
	@Override
	public void setTableVariables(final List<ITTableVariable> tableVariableList, final boolean sortByName) {
		// Keeps the caller's list itself; with sortByName false the sorted list keeps its earlier
		// contents.
		this.tableVariableList = tableVariableList;

		if (sortByName) {
			fillAlphabeticallySortedList();
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ITDebugStackFrame#getTableVariablesSorted()
	 */
	@Override
	public List<ITTableVariable> getTableVariablesSorted() {
		return tableVariableListSorted;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ITDebugTarget getTDebugTarget() {
		return tDebugTarget;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ITDebugThread getTDebugThread() {
		return tDebugThread;
	}

	@Override
	public boolean isSkipValueEvaluation() {
		return skipVariableEvaluation;
	}

	/**
	 * @return o gerenciador de sincronizacao de variaveis.
	 */
	public IVariableSyncManager getVariableSyncManager() {
		return variableSyncManager;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ITDebugStackFrame#syncVariables()
	 */
	@Override
	public void syncVariables() {
		// The list is cleared first so that the manager refills it from scratch, and then the
		// array snapshot is rebuilt from the same list.
		allVariablesList.clear();

		variableSyncManager.syncAllVariables(allVariablesList);
		variables = allVariablesList.toArray(new ITVariable[0]);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ITDebugStackFrame#evalExpression(String)
	 */
	@Override
	public ITVariable evalExpression(final String expression) throws IOException, InterruptedException {
		ITVariable variable = null;

		String[] evalExpression = getTDebugTarget().evalExpression(expression);
		// The target result needs at least two entries, type then value; null entries become "".
		// Otherwise no variable is created and null is returned.
		if ((evalExpression != null) && (evalExpression.length > 1)) {
			String varType = (evalExpression[0] != null) ? evalExpression[0] : "";
			String value = (evalExpression[1] != null) ? evalExpression[1] : "";

			// The expression text serves as both the variable's name and its full path, and the
			// variable is marked LOCAL.
			variable = debugModelFactory.createVariable(this, expression, varType, expression, value,
					IAppServerConnector.VariableModifier.LOCAL);
		}

		return variable;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ITDebugStackFrame#syncTableVariables(List)
	 */
	@Override
	public final void syncTableVariables(final List<String> tableFilterList) {
		// sem efeito nesta implementacao
	}

	/**
	 * Carrega os campos da tabela.
	 * 
	 * @throws Exception
	 */
	public final void loadTableMembers(final int stackLevel, final ITTableVariable table) throws Exception {
		// Members are fetched by the table's own name at the given stack level, not at this
		// frame's stored level.
		internalSyncTableMembers(table.getName(), stackLevel, table);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ITDebugStackFrame#findVariable(String)
	 */
	@Override
	public ITVariable findVariable(final String expression) {
		// Search order is the local buffer, then static, private and public variables from the
		// target; the first non-null wins, so findVariable("nTotal") looks up "NTOTAL" in each.
		ITVariable variable = localVariablesMapBuffer.get(expression.toUpperCase());
		if (variable == null) {
			variable = tDebugTarget.getStaticVariable(this, expression.toUpperCase());
			if (variable == null) {
				variable = tDebugTarget.getPrivateVariable(expression.toUpperCase());
				if (variable == null) {
					variable = tDebugTarget.getPublicVariable(expression.toUpperCase());
				}
			}
		}

		return variable;

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ITDebugStackFrame#getLocalVariable(String)
	 */
	@Override
	public ITVariable getLocalVariable(final String variableName) {
		// Unlike findVariable, the name is used exactly as given and no other scope is searched.
		return localVariablesMapBuffer.get(variableName);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ITDebugStackFrame#addLocalVariable(ITVariable)
	 */
	@Override
	public void addLocalVariable(final ITVariable variable) {
		localVariablesMapBuffer.put(variable.getFullPath(), variable);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ITDebugStackFrame#getAllLocalVariables()
	 */
	@Override
	public Collection<ITVariable> getAllLocalVariables() {
		// Returns the map's live values view.
		return localVariablesMapBuffer.values();
	}

	protected void logDebugInfo(final String origin, final String fMessage) {
		DebugUtil.logDebugInfo(origin, fMessage);
	}

	/* INTERNAL ROUTINES */
	/**
	 * Preenche lista ordenada alfabeticamente pelo nome da tabela.
	 */
	private void fillAlphabeticallySortedList() {
		// Rebuilt from the current table list each time, so earlier sorted entries do not
		// accumulate.
		tableVariableListSorted.clear();
		tableVariableListSorted.addAll(tableVariableList);

		Collections.sort(tableVariableListSorted, new Comparator<ITTableVariable>() {
			@Override
			public int compare(final ITTableVariable o1, final ITTableVariable o2) {
				int result = 0;

				// A null element orders before any non-null one, and the names of non-null
				// elements compare case-insensitively, so "sa1" and "SA1" are equal.
				if (o2 == null) {
					result = 1;
				} else if (o1 == null) {
					result = -1;
				} else {
					String name1 = o1.getName();
					String name2 = o2.getName();
					if ((name1 != null) || (name2 != null)) {
						result = name1.compareToIgnoreCase(name2);
					}
				}
				return result;
			}
		});
	}

	private boolean isResumeState() {
		// 1 = thread em estado de RESUME
		if (tDebugThread.getDebugStateKind() == 1) {
			return true;
		}

		return false;
	}

	private int internalSyncTableMembers(final String varName, final Integer stackLevel, final ITTableVariable table)
			throws Exception {
		logTableSyncronnization("DebugStackFrame.syncTableMembers: ",
				new StringBuilder("Sincronizando TABELAS e CAMPOS: ").append(varName).toString(), "", 0);
		// Each returned row is one member; createTableMember reads name, type and description from
		// positions 0, 1 and 2.
		List<List<String>> tableMemberList = tDebugTarget.synchronizeTable(stackLevel, varName);
		logDebugInfo("DebugStackFrame.syncTableMembers: ",
				new StringBuilder("Numero de campos da tabela ").append(varName).append(": ")
						.append("" + tableMemberList.size()).toString());
		if ((tableMemberList != null) && (table != null)) {
			// Passes 0 as the total, which is below the 200 threshold, so every member sync is
			// logged.
			createTableMember(tableMemberList, table, 0);
		}

		return tableMemberList.size();
	}

	private void createTableMember(final List<List<String>> tableMemberList, final ITTableVariable table,
			final int totalVariables) {
		int varSize = tableMemberList.size();
		for (int i = 0; i < varSize; i++) {
			// The check runs before each member, so a resume request stops the sync part-way
			// unless forceTablesSync is set, and the table keeps the members already added.
			if (isResumeState()) {
				// Cancela sync de tabela, caso seja solicitado RESUME pela IDE.
				if (!this.forceTablesSync) {
					logDebugInfo("DebugStackFrame.createTableMember: ",
							"RESUME requested. Sync de VALORES DE TABELAS cancelado.");
					break;
				}
			}

			List<String> fieldsList = tableMemberList.get(i);
			String name = fieldsList.get(0);
			String type = fieldsList.get(1);
			String description = fieldsList.get(2);

			table.addMember(name, type, description);
			logTableSyncronnization(
					"DebugStackFrame.createTableMember: ",
					new StringBuilder("Sincronizacao OK (Nome: ").append(name).append(" - Type: ").append(type)
							.append(" - Descricao: ").append(description).append(")").toString(), "", totalVariables);
		}
	}

	/**
	 * @param logOrigin
	 * @param mainText
	 * @param alternateText
	 * @param totalVariables
	 */
	private void logTableSyncronnization(final String logOrigin, final String mainText, final String alternateText,
			final int totalVariables) {
		// With fewer than 200 variables the main text is logged.
		if (totalVariables < 200) {
			logDebugInfo(logOrigin, mainText);
		} else if ((alternateText != null) && alternateText.isEmpty()) {
			logDebugInfo(logOrigin, alternateText);
		}
	}

	/**
	 * Monta o nome de exibicao do frame.
	 */
	private String internalStackName() {
		if (lineNumber == 0) {
			return "Internal Step Call";
		}

		return String.format("[%s] %s(%s) (linha: %d)", sourceName.toLowerCase(), functionName.toLowerCase(),
				parameters.toLowerCase(), lineNumber);
	}
}
