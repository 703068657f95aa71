// Stand-in server part: a failed API call (reply code != 0 with a msg, or a bare HTTP status).
package com.pelrevan.stub;

/**
 * Thrown (or returned) by a {@link StubServer.Handler} to make the call fail.
 * With the default httpStatus 200 the reply is {@code {"code":code,"msg":msg,...}};
 * any other httpStatus (e.g. 401) is sent as that HTTP status.
 */
public class StubFailure extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public final int code;
	public final int httpStatus;

	public StubFailure(String msg) {
		this(1, msg);
	}

	public StubFailure(int code, String msg) {
		this(code, msg, 200);
	}

	public StubFailure(int code, String msg, int httpStatus) {
		super(msg);
		this.code = code;
		this.httpStatus = httpStatus;
	}
}
