/*
 * Downloads the exchange-rate XML from the address in the system property jalralio.banxico, or
 * from URL_BANXICO when it is unset, and parses it into a DOM. It then turns every tipoCambio
 * element into a BanxicoXML through one JAXB unmarshaller. The input stream is closed before
 * unmarshalling starts, and a parser configuration failure is rethrown as IOException, so callers
 * handle only three checked exception types.
 */
package jalralio.sbanxico;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Lee los tipos de cambio que publica el Banco de México. La propiedad del sistema
 * jalralio.banxico cambia la dirección del servicio.
 */
public class BanxicoWS {
    public static final String URL_BANXICO = "https://www.banxico.org.mx/tipcamb/tiposCambio.xml";

    public List<BanxicoXML> getBanxicoMonedas() throws JAXBException, SAXException, IOException {
        Document doc;
        try (InputStream in = new URL(System.getProperty("jalralio.banxico", URL_BANXICO)).openStream()) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            doc = dbf.newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException ex) {
            throw new IOException(ex);
        }
        Unmarshaller u = JAXBContext.newInstance(BanxicoXML.class).createUnmarshaller();
        // The search matches tipoCambio elements at any depth under the root, so nesting does not
        // matter; a document with none gives an empty list.
        NodeList nodos = doc.getElementsByTagName("tipoCambio");
        List<BanxicoXML> lista = new ArrayList<>();
        for (int i = 0; i < nodos.getLength(); i++) {
            // Unmarshalling with an explicit type returns a JAXBElement wrapper, and getValue
            // takes the BanxicoXML out of it.
            lista.add(u.unmarshal(nodos.item(i), BanxicoXML.class).getValue());
        }
        return lista;
    }
}
