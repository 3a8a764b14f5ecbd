/*
 * Holds the expression text to evaluate. It starts as an empty string and is replaced whole by the
 * setter.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSEvalExpressionInfo {
    private String evalExpression = "";

    public String getEvalExpression() {
        return this.evalExpression;
    }

    public void setEvalExpression(final String evalExpression) {
        this.evalExpression = evalExpression;
    }
}
