package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for pulseServer; it carries no data.
 */
public final class MSPulseServerStatus {
}
