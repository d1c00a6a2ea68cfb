/*
 * Wraps an optional web operation callback and forwards failure and success events to it
 * unchanged. When it was built with null, every event is silently dropped, so callers may pass no
 * listener at all.
 */
package me.garsavio.Common.Utility;

import me.garsavio.Common.Network.WebOperation;

final class DelegatingOperationListener implements WebOperation.OperationCallback {

	DelegatingOperationListener(WebOperation.OperationCallback operationListener) {
		delegate = operationListener;
	}
	
	@Override
	public final void operationExecutedFailed(WebOperation operation, Exception exception) {
		if (delegate == null) {
			return;
		}
		delegate.operationExecutedFailed(operation, exception);
	}

	@Override
	public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
		if (delegate == null) {
			return;
		}
		delegate.operationExecutedSuccess(operation, result);
	}

	/**
	 * May be null; both callback methods test it before forwarding.
	 */
	final WebOperation.OperationCallback delegate;
}
