/*
 * Unchecked exception that carries a status; its message is either that status's own message or a
 * tab-indented list of its children's messages.
 */
package br.com.welmeren.command;

import br.com.welmeren.logger.status.ITStatus;

public class CommandException extends RuntimeException {

	private static final long serialVersionUID = -1087597013213012026L;

	private ITStatus status;

	public CommandException(final ITStatus status) {

		// A multi-status with exactly one child is unwrapped, so getMessage reports that child
		// directly instead of a one-item list.
		if (status.isMultiStatus() && (status.getChildren().length == 1)) {
			this.status = status.getChildren()[0];
		} else {
			this.status = status;
		}
	}

	@Override
	public String getMessage() {
		String msg = "";

		if (status.isMultiStatus()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Diversas ocorrências:");
			sb.append("\n");

			for (ITStatus child : status.getChildren()) {
				sb.append("\t");
				sb.append(child.getMessage());
				sb.append("\n");
			}

			msg = sb.toString();
		} else {
			msg = status.getMessage();
		}

		return msg;
	}

}
