// Stand-in for the trace service: listens on 127.0.0.1:PORT, prints the JSON body of each POST
// to /traces on a line and answers 204; anything else gets an error status.
// Run: java stubs/TraceCollector.java PORT

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class TraceCollector {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/traces", exchange -> {
            boolean batch = exchange.getRequestMethod().equals("POST")
                    && exchange.getRequestURI().getPath().equals("/traces");
            if (batch) {
                System.out.println(new String(exchange.getRequestBody().readAllBytes()));
            }
            exchange.sendResponseHeaders(batch ? 204 : 405, -1);
            exchange.close();
        });
        server.start();
    }
}
