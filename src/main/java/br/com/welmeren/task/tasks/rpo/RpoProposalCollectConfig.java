/*
 * Configuration for collecting the RPO function proposal. It carries only the inherited server
 * settings and a clone that logs CloneNotSupportedException and returns null.
 */
package br.com.welmeren.task.tasks.rpo;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class RpoProposalCollectConfig extends ConfigTask implements Cloneable {

	public RpoProposalCollectConfig(IAppServerInfo server) {
		super(server);
	}

	@Override
	public RpoProposalCollectConfig clone() {
		try {
			return (RpoProposalCollectConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
		}
		return null;
	}

}
