/*
 * A plain bean that Axis fills property by property through its setters when it decodes the SOAP
 * response. Every field is text, so the caller must parse the dollar rate and Base64-decode the
 * flag images before use. Any field missing from the response stays null.
 */
package mx.jalralio.pruebaActivacion;

/**
 * Moneda que entrega el servicio web: dollar son las unidades de la moneda por dólar
 * estadounidense y las banderas vienen como imágenes PNG en Base64.
 */
public class WSMoneda implements java.io.Serializable {
    private String abr;
    private String moneda;
    /**
     * Numeric text; for example, "0.92" for EUR means 0.92 euros per US dollar. Dividing the main
     * currency's value by another currency's gives that currency's rate in main-currency units.
     */
    private String dollar;
    private String singPlur;
    private String caracter;
    private String flag16;
    private String flag24;
    private String flag32;

    public String getAbr() {
        return abr;
    }

    public void setAbr(String abr) {
        this.abr = abr;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getDollar() {
        return dollar;
    }

    public void setDollar(String dollar) {
        this.dollar = dollar;
    }

    public String getSingPlur() {
        return singPlur;
    }

    public void setSingPlur(String singPlur) {
        this.singPlur = singPlur;
    }

    public String getCaracter() {
        return caracter;
    }

    public void setCaracter(String caracter) {
        this.caracter = caracter;
    }

    public String getFlag16() {
        return flag16;
    }

    public void setFlag16(String flag16) {
        this.flag16 = flag16;
    }

    public String getFlag24() {
        return flag24;
    }

    public void setFlag24(String flag24) {
        this.flag24 = flag24;
    }

    public String getFlag32() {
        return flag32;
    }

    public void setFlag32(String flag32) {
        this.flag32 = flag32;
    }
}
