package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for getFunctionsRPO; it carries no data.
 */
public final class MSGetFunctionsRPOInfo {
}
