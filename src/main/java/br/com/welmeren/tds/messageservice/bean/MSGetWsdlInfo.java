package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for getWsdl; it carries no data.
 */
public final class MSGetWsdlInfo {
}
