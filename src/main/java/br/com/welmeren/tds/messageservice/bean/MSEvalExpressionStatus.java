/*
 * Holds an evaluation result as two strings, a type and a value.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSEvalExpressionStatus {
    /**
     * Both start as "", so unset fields read as empty strings, never null, unless a setter passes
     * null.
     */
    private String valType = "";
    private String valStr = "";

    public String getValType() {
        return this.valType;
    }

    public void setValType(final String valType) {
        this.valType = valType;
    }

    public String getValStr() {
        return this.valStr;
    }

    public void setValStr(final String valStr) {
        this.valStr = valStr;
    }

}
