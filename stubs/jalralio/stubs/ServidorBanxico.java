/*
 * Builds each reply from the data file at request time, so edits to it show on the next call; a
 * line that doesn't split into exactly three ;-fields is left out.
 */
package jalralio.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for Banxico's exchange-rate service, which can't be reached here. A small HTTP server
 * that answers every GET with the rates of a data file, one a line: abr;date (yyyy-MM-dd);pesos
 * per unit, in the XML layout that jalralio.sbanxico.BanxicoWS reads:
 * &lt;tiposCambio&gt;&lt;tipoCambio abr="USD" fecha="2026-12-15" tipoCambio="17.25"/&gt;&lt;/tiposCambio&gt;.
 * Start: ServidorBanxico PORT DATAFILE (listens on loopback).
 */
public class ServidorBanxico {

    public static HttpServer iniciar(int puerto, Path datos) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        servidor.createContext("/", intercambio -> {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tiposCambio>\n");
            for (String linea : Files.readAllLines(datos, StandardCharsets.UTF_8)) {
                String[] c = linea.split(";");
                if (c.length == 3) {
                    xml.append(String.format("  <tipoCambio abr=\"%s\" fecha=\"%s\" tipoCambio=\"%s\"/>%n", c[0], c[1], c[2]));
                }
            }
            byte[] cuerpo = xml.append("</tiposCambio>\n").toString().getBytes(StandardCharsets.UTF_8);
            intercambio.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
            intercambio.sendResponseHeaders(200, cuerpo.length);
            try (OutputStream out = intercambio.getResponseBody()) {
                out.write(cuerpo);
            }
        });
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws IOException {
        iniciar(Integer.parseInt(args[0]), Paths.get(args[1]));
    }
}
