/*
 * Declares an empty listener type for stack frames, with no methods.
 */
package br.com.welmeren.debug.listener;

public interface ITStackFrameListener {

}
