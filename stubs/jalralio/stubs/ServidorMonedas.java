/*
 * Serves obtenerMonedas from the data file named in iniciar, reading it again on every call. The
 * path is kept in a static field, so every server started in one JVM answers from the file given
 * last. Lines with fewer than five ;-fields are skipped, and each currency gets fresh blank flags.
 */
package jalralio.stubs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import mx.jalralio.pruebaActivacion.JalralioBindingStub;
import mx.jalralio.pruebaActivacion.WSMoneda;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * STAND-IN for the maker's exchange-rate SOAP web service (pruebaactivacion.php, operation
 * obtenerMonedas), which can't be had here. Axis 1.4's SimpleAxisServer does the SOAP work; the
 * currencies come from a data file, one a line: abr;name;units per US dollar;singular/plural
 * name;symbol. The flags are blank PNGs of 16, 24 and 32 px sent as Base64.
 * Start: ServidorMonedas PORT DATAFILE (listens on loopback).
 */
public class ServidorMonedas {
    private static Path datos;

    /**
     * The web service's operation: every currency of the data file.
     */
    public WSMoneda[] obtenerMonedas(String clave) throws IOException {
        List<WSMoneda> lista = new ArrayList<>();
        for (String linea : Files.readAllLines(datos, StandardCharsets.UTF_8)) {
            String[] c = linea.split(";");
            if (c.length < 5) {
                continue;
            }
            WSMoneda m = new WSMoneda();
            m.setAbr(c[0]);
            m.setMoneda(c[1]);
            m.setDollar(c[2]);
            m.setSingPlur(c[3]);
            m.setCaracter(c[4]);
            m.setFlag16(bandera(16));
            m.setFlag24(bandera(24));
            m.setFlag32(bandera(32));
            lista.add(m);
        }
        return lista.toArray(new WSMoneda[0]);
    }

    private static String bandera(int lado) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(lado, lado, BufferedImage.TYPE_INT_ARGB), "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    public static SimpleAxisServer iniciar(int puerto, Path archivo) throws Exception {
        datos = archivo;
        // String.format, not "+": Axis reads this class's bytecode for parameter names and fails on
        // the invokedynamic that string concatenation compiles to.
        String wsdd = String.format("<deployment xmlns='http://xml.apache.org/axis/wsdd/' xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>"
                + "<service name='%1$s' provider='java:RPC'>"
                + "<parameter name='className' value='%2$s'/>"
                + "<parameter name='allowedMethods' value='obtenerMonedas'/>"
                + "<beanMapping qname='ns:WSMoneda' xmlns:ns='%1$s' languageSpecificType='java:%3$s'/>"
                + "</service></deployment>", JalralioBindingStub.NS, ServidorMonedas.class.getName(), WSMoneda.class.getName());
        SimpleAxisServer servidor = new SimpleAxisServer();
        servidor.setMyConfig(new XMLStringProvider(wsdd));
        servidor.setServerSocket(new ServerSocket(puerto, 50, InetAddress.getLoopbackAddress()));
        servidor.start(false);
        return servidor;
    }

    public static void main(String[] args) throws Exception {
        iniciar(Integer.parseInt(args[0]), Paths.get(args[1]));
    }
}
