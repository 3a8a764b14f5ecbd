/*
 * Event raised by a debug target, exposing its kind.
 */
package br.com.welmeren.debug;

public interface IDebugTargetEvent {

	public DebugTargetEventType getType();
}
