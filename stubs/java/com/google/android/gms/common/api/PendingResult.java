// Stands in for Google Play services' PendingResult (play-services-base). The stand-in APIs do their work when
// called, so the result is already there: await() returns it, then() hands it to the transform on the caller's thread.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public R await() {
		return result;
	}

	public <S extends Result> void then(ResultTransform<? super R, ? extends S> transform) {
		if (result.getStatus().isSuccess()) {
			PendingResult<? extends S> next = transform.onSuccess(result);
			if (next != null) next.await();
		} else {
			transform.onFailure(result.getStatus());
		}
	}
}
