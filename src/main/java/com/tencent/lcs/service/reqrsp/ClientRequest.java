/*
 * Handler contract: what() gives the command key ProcessCenter maps, and process handles requests
 * with that cmd.
 */
package com.tencent.lcs.service.reqrsp;

public interface ClientRequest {
	int what();
	void process(ToService assembly);
}
