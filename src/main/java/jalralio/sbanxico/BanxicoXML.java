/*
 * JAXB maps each attribute of one tipoCambio element straight onto a field through field access.
 * The class offers only getters, so its values come from unmarshalling.
 */
package jalralio.sbanxico;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Tipo de cambio publicado por el Banco de México: pesos por unidad de la moneda abr en la
 * fecha dada. En el XML es el elemento &lt;tipoCambio abr="USD" fecha="2026-12-15" tipoCambio="17.25"/&gt;.
 */
@XmlRootElement(name = "tipoCambio")
@XmlAccessorType(XmlAccessType.FIELD)
public class BanxicoXML {
    @XmlAttribute
    private String abr;
    /**
     * JAXB converts the attribute text to Date with its built-in rules; an attribute absent from
     * the element leaves any of these three fields null.
     */
    @XmlAttribute
    private Date fecha;
    @XmlAttribute
    private BigDecimal tipoCambio;

    public String getAbr() {
        return abr;
    }

    public Date getFecha() {
        return fecha;
    }

    public BigDecimal getTipoCambio() {
        return tipoCambio;
    }
}
