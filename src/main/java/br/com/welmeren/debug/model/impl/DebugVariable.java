/*
 * Models one variable of a debugger stack frame: its name, full path, type code and text value,
 * plus a value object built by the factory. The first letters of the type code decide whether it
 * counts as a container, character or code block, and the value object uses that to format and
 * sync its children. The constructor takes the thread and target from the frame and creates the
 * value object last. Reads of the text go through the value object when one exists, and writes
 * update both copies.
 */
package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.ITDebugStackFrame;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITDebugThread;
import br.com.welmeren.debug.model.ITValue;
import br.com.welmeren.debug.model.ITVariable;
import br.com.welmeren.server.connector.IAppServerConnector;

/**
 * 
 * Base class used for variables
 *
 */
public class DebugVariable implements ITVariable {

	/**
	 * Depth in the variable tree. It is 0 at construction, and the value object sets it to the
	 * parent's level plus one when it creates a child.
	 */
	private int                        treeLevel                   = 0;
	/**
	 * One-shot change flag, cleared by hasValueChanged when it is read.
	 */
	private boolean                    hasChangedValue             = false;
	private String                     name                        = "";
	private String                     varTypeCode                 = "";
	private String                     valueAsString               = "";
	private IAppServerConnector.VariableModifier modifier;
	private ITValue                    valueObject                 = null;
	private ITDebugTarget              debugTarget;
	private ITDebugStackFrame          stackFrame;
	private ITDebugThread              debugThread;
	private IDebugModelFactory         debugModelFactory;
	private int                        arrayObjectRecordSize       = 0;
	private String                     fullPath                    = "";
	
	/**
	 * 
	 * @param theStackFrame
	 * @param theName
	 * @param theFullPath
	 * @param theVarType
	 * @param theModifier
	 * @param theExpressionInfo
	 * @param theDebugModelFactory
	 */
	public DebugVariable(ITDebugStackFrame theStackFrame, 
			             String theName, 
			             String theFullPath, 
			             String theVarType, 
			             IAppServerConnector.VariableModifier theModifier, 
			             String theExpressionInfo, 
			             IDebugModelFactory theDebugModelFactory) {

		// set local variables
		stackFrame = theStackFrame;
		initializeDebugObjects(stackFrame);
		
		name = theName;
		// A null full path falls back to the plain name.
		fullPath = theFullPath != null ? theFullPath : theName;
		varTypeCode = theVarType;
		
		removeTrailingQuotes(theExpressionInfo);
		valueAsString = theExpressionInfo;
		modifier = theModifier;
		treeLevel = 0;
		debugModelFactory = theDebugModelFactory;
		
		// This must come last: the value's constructor reads this variable's frame and target, and
		// uses the factory and text set above.
		createVariableValue();
	}

	private void removeTrailingQuotes(String childVarValue) {
		if (childVarValue.startsWith("\"")) {
			childVarValue = childVarValue.replaceFirst("\"", "");
		}
		
		if (childVarValue.endsWith("\"")) {
			childVarValue = childVarValue.substring(0, childVarValue.length() - 1);
		}
	}
	
	/**
	 * returns the string value describing the given type code
	 * 
	 * @param a_vartype
	 * @return String
	 */
	public static String getTypeAsName(String a_vartype){
		
		// Codes are matched by prefix in this order, so both "A" and "Array" give "Array". An
		// unrecognized code longer than one character is returned as is. A single unknown letter,
		// or an empty code, gets the error message.
		if (a_vartype.startsWith("C")) { 	
			  return "Character"; 		
		} else if (a_vartype.startsWith("N")) { 	
			  return "Numeric"; 			
		} else if (a_vartype.startsWith("D")) { 	
			  return "Date"; 			
		} else if (a_vartype.startsWith("L")) { 
			  return "Boolean"; 			
		} else if (a_vartype.startsWith("O")) { 
			  return "Object"; 			
		} else if (a_vartype.startsWith("B")) { 
			  return "Code Block"; 		
		} else if (a_vartype.startsWith("A")) { 	
			  return "Array"; 			
		} else if (a_vartype.startsWith("R")) {
			  return "Record"; 			
		} else if (a_vartype.startsWith("F")) {	
			  return "Float"; 			
		} else if (a_vartype.startsWith("U")) { 
			  return "Undefined"; 		
		} else {
			
			if (a_vartype.length() > 1) {
				return a_vartype;
			} 
		}  
		
		return "Server returned an urecognized type : " + a_vartype ;			
	}
	
	
	@Override
	public ITDebugTarget getTDebugTarget() {
		return debugTarget;
	}


	@Override
	public ITDebugThread getTDebugThread() {
		return debugThread;
	}

	@Override
	public String getName() { 
		return name;  
	}
	
	@Override
	public String getVarTypeCode() {
		return varTypeCode;
	}
	
	@Override
	public String getValueAsString() {
		// Prefers the value object so that container size summaries and character quoting show up.
		return valueObject != null ? valueObject.getValueAsString() : valueAsString;
	}
	
	@Override
	public IAppServerConnector.VariableModifier getModifier() {
		return modifier;
	}
	
	@Override
	public int getTreeLevel() {
		return treeLevel;
	}
	
	@Override
	public int getArrayObjectRecordSize() {
		return arrayObjectRecordSize;
	}
	
	@Override
	public void setHasChangedValue(boolean theHasChangedValue) {
		hasChangedValue = theHasChangedValue;
	}
	
	
	@Override
	public ITDebugStackFrame getTStackFrame() {
		return stackFrame;
	}
	
	
	@Override
	public void setVarTypeCode(String varTypeCode) {
		this.varTypeCode = varTypeCode;
	}
	
	@Override
	public void setValueObject(ITValue value) {
		valueObject = value;
	}
	
	@Override
	public void setValueAsString(String value) {
		valueAsString = value;
		// The first call creates the value object, and later calls pass the text on to it.
		if (valueObject == null) {
			createVariableValue();
		} else {
			valueObject.setValueAsString(value);
		}
	}
	
	@Override
	public void setArrayObjectRecordSize(int arrayObjectRecordSize) {
		this.arrayObjectRecordSize = arrayObjectRecordSize;
	}
	
	@Override
	public String getFullPath() {
		return fullPath;
	}
	
	
	@Override
	public ITValue getValueObject() {
		return valueObject;
	}
	
	@Override
	public boolean hasValueChanged() {
		// Reading resets the flag, so a change is reported only once until it is set again.
		if (hasChangedValue) {
			hasChangedValue = false;
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean isArrayObjectRecord() {
		return internalIsArrayObjectRecord();
	}
	
	@Override
	public boolean isCharacter() {
		return internalIsCharacter();
	}
	
	@Override
	public boolean isCodeBlock() {
		return internalIsCodeBlock();
	}
	
	@Override
	public boolean isArray() {
		return internalIsArray();
	}
	
	@Override
	public boolean isObject() {
		return internalIsObject();
	}
	
	@Override
	public boolean isRecord() {
		return internalIsRecord();
	}
	
	@Override
	public void setTreeLevel(int treeLevel) {
		this.treeLevel = treeLevel;
	}
	
	
	
	/**
	 * hook for subclasses to adjust the given expression; returns it unchanged here
	 * 
	 * @param debugTarget
	 * @param fExpression
	 * @return the expression
	 */
	protected String validateExpression(ITDebugTarget debugTarget, String fExpression) {
		return fExpression;
	}
	
	protected void createVariableValue() {
		// The factory receives this variable and its text. The text is then set on the new value
		// again whenever it is non-null.
		valueObject = debugModelFactory.createValue(this, valueAsString);
		if (valueAsString != null) {
			valueObject.setValueAsString(valueAsString);
		}
	}
	
	private void initializeDebugObjects(ITDebugStackFrame stackFrame) {
		debugThread = stackFrame.getTDebugThread();
		debugTarget = stackFrame.getTDebugTarget();
	}
	
	private boolean internalIsArrayObjectRecord() {
		if (internalIsArray() || 
			internalIsObject() || 
			internalIsRecord()) {
			return true;
		}
		
		return false;
	}

	
	private boolean internalIsCodeBlock() {
		return isVarOfType("B");
	}
	
	private boolean internalIsArray() {
		if (isVarOfType("A") || 
			isVarOfType("Array")) {
			return true;
		}
		
		return false;
	}
	
	private boolean internalIsObject() {
		return isVarOfType("O");
	}
	
	private boolean internalIsRecord() {
		return isVarOfType("R");
	}
	
	private boolean internalIsCharacter() {
		return isVarOfType("C");
	}
	
	private boolean isVarOfType(String typeAsChar) {
		
		// A null type code matches no kind. Matching is by prefix, so "Array" passes the "A" test.
		if ((varTypeCode != null) && (varTypeCode.startsWith(typeAsChar))) {
			return true;
		}
		
		return false;
	}

}
