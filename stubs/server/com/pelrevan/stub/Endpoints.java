// Stand-in server: registers every area's endpoints.
package com.pelrevan.stub;

/**
 * The app's whole stand-in backend: a started server with every endpoint.
 */
public class Endpoints {

	public static StubServer start() {
		StubServer server = new StubServer();
		AccountEndpoints.register(server);
		ContentEndpoints.register(server);
		QuestionEndpoints.register(server);
		MineEndpoints.register(server);
		TestEndpoints.register(server);
		NoteEndpoints.register(server);
		TutorEndpoints.register(server);
		TopicEndpoints.register(server);
		ServiceEndpoints.register(server);
		RelaxEndpoints.register(server);
		server.start();
		return server;
	}
}
