/*
 * Stand-in for the company's server, written for this project (the real one cannot be reached here).
 * A small HTTP server on localhost (JDK com.sun.net.httpserver) that answers the app's SOAP (asmx) and
 * REST (svc) calls from its own data folder (standin/data/*.json) and keeps what the app uploads in
 * memory for as long as it runs. Each group of calls lives in its own *Service class, registered below.
 * Routing: a SOAP request (SOAPAction header) goes by its method name; any other request goes by
 * "<Service>.svc/<Name>" or "<Service>.asmx/<Name>", the path segments after it being its arguments.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer {

    /** A request as the services see it. */
    public static class Request {
        public String path;
        /** Path segments after the routed name (URL-decoded). */
        public List<String> args = new ArrayList<>();
        public byte[] body;
        /** SOAP method properties, in order. */
        public Map<String, String> soap = new LinkedHashMap<>();

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            return JsonParser.parseString(bodyText());
        }
    }

    /** A reply: content type, status and bytes. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] bytes;

        public Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Reply text(String contentType, String text) {
            return new Reply(200, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    public interface SoapMethod {
        /** Returns the text of the method's Result element. */
        String handle(Request request) throws Exception;
    }

    public final Gson gson = new Gson();
    private final File dataDir;
    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, SoapMethod> soapMethods = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> stored = new ConcurrentHashMap<>();
    private HttpServer http;

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] files = dataDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".json")) {
                    data.put(f.getName().replace(".json", ""),
                            JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
                }
            }
        }
        new LoginService().register(this);
        new CallService().register(this);
        new MasterDataService().register(this);
        new ExpenseService().register(this);
        new AttendanceService().register(this);
        new ReportService().register(this);
        new FileService().register(this);
    }

    /** The data folder beside this class in the source tree. */
    public static File defaultDataDir() {
        return new File(System.getProperty("basedir", "."), "stubs/server/standin/data");
    }

    public File dataDir() {
        return dataDir;
    }

    /** The contents of data/&lt;name&gt;.json. */
    public JsonElement data(String name) {
        return data.get(name);
    }

    /** What the app uploaded under a name (created empty on first use). */
    public JsonArray stored(String name) {
        return stored.computeIfAbsent(name, k -> new JsonArray());
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    public void soap(String method, SoapMethod handler) {
        soapMethods.put(method, handler);
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request();
            request.path = exchange.getRequestURI().getRawPath();
            request.body = readAll(exchange.getRequestBody());
            String soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (soapAction != null) {
                reply = serveSoap(request);
            } else {
                reply = servePath(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text("text/plain", "Server error: " + e);
            reply = new Reply(500, reply.contentType, reply.bytes);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply servePath(Request request) throws Exception {
        List<String> segments = new ArrayList<>(Arrays.asList(request.path.split("/")));
        for (int i = 0; i < segments.size() - 1; i++) {
            String s = segments.get(i);
            if (s.endsWith(".svc") || s.endsWith(".asmx")) {
                Route route = routes.get(s + "/" + segments.get(i + 1));
                if (route != null) {
                    for (String arg : segments.subList(i + 2, segments.size())) {
                        request.args.add(URLDecoder.decode(arg, "UTF-8"));
                    }
                    return route.handle(request);
                }
            }
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            // routes that serve files take the whole path after their name
            if (e.getKey().startsWith("/") && request.path.startsWith(e.getKey())) {
                request.args.add(URLDecoder.decode(request.path.substring(e.getKey().length()), "UTF-8"));
                return e.getValue().handle(request);
            }
        }
        return new Reply(404, "text/plain", ("No such call: " + request.path).getBytes(StandardCharsets.UTF_8));
    }

    private Reply serveSoap(Request request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request.body));
        Element body = (Element) doc.getElementsByTagNameNS("*", "Body").item(0);
        Element method = firstElement(body);
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                request.soap.put(n.getLocalName(), n.getTextContent());
            }
        }
        String name = method.getLocalName();
        SoapMethod handler = soapMethods.get(name);
        if (handler == null) {
            return new Reply(500, "text/xml; charset=utf-8", soapFault("No such method: " + name).getBytes(StandardCharsets.UTF_8));
        }
        String result = handler.handle(request);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\">"
                + "<" + name + "Result>" + escape(result) + "</" + name + "Result>"
                + "</" + name + "Response></soap:Body></soap:Envelope>";
        return Reply.text("text/xml; charset=utf-8", xml);
    }

    private static String soapFault(String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>" + escape(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The XML "Data" reply of the download calls: one child element a name, its text the JSON.
     */
    public static String dataXml(Map<String, JsonElement> children) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Data>");
        for (Map.Entry<String, JsonElement> e : children.entrySet()) {
            sb.append('<').append(e.getKey()).append('>')
                    .append(escape(e.getValue().toString()))
                    .append("</").append(e.getKey()).append('>');
        }
        return sb.append("</Data>").toString();
    }

    /** The WCF-style JSON string reply of the upload calls: the array's text as a quoted JSON string. */
    public Reply wcfString(JsonArray results) {
        return Reply.text("application/json; charset=utf-8", gson.toJson(results.toString()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Finds the employee record of data/employees.json by a field's value. */
    public JsonObject employee(String field, String value) {
        for (JsonElement e : data("employees").getAsJsonArray()) {
            JsonObject emp = e.getAsJsonObject();
            if (emp.has(field) && emp.get(field).getAsString().equals(value)) {
                return emp;
            }
        }
        return null;
    }

    /** Runs the server: StandInServer [port] (default 8080). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = new StandInServer(defaultDataDir()).start(port);
        System.out.println("Stand-in server on " + server.base());
    }
}
