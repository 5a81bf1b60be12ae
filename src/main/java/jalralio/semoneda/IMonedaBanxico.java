/*
 * Lets an implementing class receive a list of MonedaBanxico entries.
 */
package jalralio.semoneda;

import java.util.List;

public interface IMonedaBanxico {
    public void setMonedaBanxicoList(List<MonedaBanxico> monedaBanxicoList);
}
