// Stand-in for android.net.http.AndroidHttpClient, which later Android SDKs dropped.
// Only named by Volley's pre-SDK-9 branch; every call goes to an Apache HttpClient 4.5 client.
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient implements HttpClient {
	private final CloseableHttpClient delegate;

	private AndroidHttpClient(CloseableHttpClient delegate) {
		this.delegate = delegate;
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(HttpClients.custom().setUserAgent(userAgent).build());
	}

	public void close() {
		try {
			delegate.close();
		} catch (IOException ignored) {
			// nothing left to release
		}
	}

	@Override
	public HttpParams getParams() {
		return delegate.getParams();
	}

	@Override
	public ClientConnectionManager getConnectionManager() {
		return delegate.getConnectionManager();
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
		return delegate.execute(request);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context)
			throws IOException, ClientProtocolException {
		return delegate.execute(request, context);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException, ClientProtocolException {
		return delegate.execute(target, request);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context)
			throws IOException, ClientProtocolException {
		return delegate.execute(target, request, context);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler)
			throws IOException, ClientProtocolException {
		return delegate.execute(request, handler);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler, HttpContext context)
			throws IOException, ClientProtocolException {
		return delegate.execute(request, handler, context);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler)
			throws IOException, ClientProtocolException {
		return delegate.execute(target, request, handler);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler,
			HttpContext context) throws IOException, ClientProtocolException {
		return delegate.execute(target, request, handler, context);
	}
}
