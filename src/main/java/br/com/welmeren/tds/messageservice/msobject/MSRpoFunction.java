package br.com.welmeren.tds.messageservice.msobject;

/**
 * One entry of an RPO function map; callers only count the entries.
 */
public final class MSRpoFunction {
}
