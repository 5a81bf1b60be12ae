package jalralio.semoneda;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.axis.AxisFault;
import org.jdesktop.application.Action;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import jalralio.selemento.PanelElement;
import jalralio.smodulos.controller.MonedaController;
import jalralio.smodulos.controller.VentaConfController;
import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.VentaConf;
import jalralio.sutil.com.GlassPaneWorker;
import jalralio.sutil.renderer.DecimalCellRenderer;
import jalralio.sutil.renderer.JalralioIconCellRenderer;

/**
 * Panel para la administración de monedas
 */
public class PMoneda extends PanelElement implements IMonedaBanxico{
    /**
     * Reads the sale configuration record whose id is 1 to learn which currency id is the default;
     * it is public, so other code can reach the same controller.
     */
    public VentaConfController ventaConfController = new VentaConfController();
    /**
     * Holds the currency list that the table shows through the binding on
     * monedaController.listaMonedas, and carries every change to the currency data.
     */
    private MonedaController monedaController = new MonedaController();

    /**
     * The currency selected in the table, kept in step by the READ_WRITE binding to the table's
     * selectedElement; editar, elegir and monedaNacional act on it and stop with a message when it
     * is null.
     */
    private Moneda moneda;
    /**
    * Propiedad moneda (tipo {@link Moneda}).
    */
    public static final String PROP_MONEDA = "moneda";

    /**
     * Drives the label beside "Moneda Predeterminada:". Its text comes from the binding in
     * initComponents and its icon from setMonedaSel.
     */
    private Moneda monedaSel;
    /**
    * Propiedad monedaSel (tipo {@link Moneda}).
    * Moneda predeterminada para realizar las ventas.
    */
    public static final String PROP_MONEDASEL = "monedaSel";

    /**
     * Built on the first edit and reused afterwards, so it is null until editar has passed its
     * checks once.
     */
    private DMoneda dMon;
    /**
     * Built on the event thread the first time banxico runs, then reused.
     */
    DMonedaBanxico dMonB;

    private JLabel jLabel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JLabel lMoneda;
    private JTable tMonedas;
    private BindingGroup bindingGroup;

    /** Creates new form PMoneda */
    public PMoneda() {
        initComponents();

        // Gives the header the same bold 14-point font that initComponents sets on the table.
        tMonedas.getTableHeader().setFont(tMonedas.getFont());
        // JTable maps Enter to this action, which moves the selection down one row. A no-op here
        // keeps the selection in place, so tMonedasKeyPressed opens the editor for the row the
        // user actually chose.
        tMonedas.getActionMap().put("selectNextRowCell", new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e){}
        });
        ((JComponent)tMonedas.getDefaultRenderer(Boolean.class)).setOpaque(true);
    }

    @Action
    public void editar(){
        if (moneda==null) {
                JOptionPane.showMessageDialog(getMainFrame(),
                        "Debes seleccionar una moneda de la lista para editar "
                                + "el tipo de cambio", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                return;
        }
        // The currency with id 1 is refused before any dialog is built.
        if (moneda.getMonId() ==1){
                JOptionPane.showMessageDialog(getMainFrame(),
                        "No puedes editar el tipo de cambio de "
                                + moneda.getMoneda() +"(" + moneda.getAbr() + ")", "Mensaje",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
        }
        if (dMon ==null){
                // The dialog shares this panel's MonedaController, so edits go through the same
                // controller that feeds the table.
                dMon =new DMoneda(getMainFrame(), true, monedaController);
        }
        dMon.editar(moneda);
    }

    @Action
    public void recargar(){
        monedaController.updateListaMonedas();
        // The same reload sequence as onSelected and initEntityManagerFactory: refresh the list,
        // read configuration 1, then resolve its currency id to a Moneda.
        VentaConf vc = (VentaConf) ventaConfController.find(1);
        // Swing's firePropertyChange sends no event when old and new values are equal. Clearing
        // first makes the label rebind even when the same currency comes back.
        setMonedaSel(null);
        setMonedaSel((Moneda) monedaController.find(vc.getMoneda()));
    }

    @Action
    public void elegir(){
        if (moneda == null) {
            JOptionPane.showMessageDialog(getMainFrame(),
                    "Debes seleccionar una moneda de la lista para elegirla "
                    + "como predeterminada", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Stores the new default by id before the label changes, so a later reload reads back the
        // same currency.
        ventaConfController.updateMoneda(moneda.getMonId());
        // Clears first so the label updates even if the chosen currency equals the current one.
        setMonedaSel(null);
        setMonedaSel(moneda);
        JOptionPane.showMessageDialog(getMainFrame(),
                                "La moneda predeterminada ha sido elegida", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
    }

    @Action
    public void monedaNacional(){
        if (moneda == null) {
            JOptionPane.showMessageDialog(getMainFrame(),
                    "Debes seleccionar una moneda de la lista para elegirla "
                    + "como moneda nacional", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        monedaController.establecerMonedaNacional(moneda);
        // Reloads so the "Mon. Nac." column shows the new flag on every row.
        monedaController.updateListaMonedas();
        JOptionPane.showMessageDialog(getMainFrame(),
                                "La moneda nacional ha quedado establecida", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
    }

    @Action
    public void descargar() {
        GlassPaneWorker workerEst = new GlassPaneWorker() {
            @Override
            protected Object doInBackground() {
                // The dialog is built and shown on the event thread; this task waits until it
                // closes.
                try {
                    // invokeAndWait blocks this background thread until the dialog code has
                    // finished on the event thread, so the worker's message stays up for the whole
                    // exchange. The panel is passed as the IMonedaBanxico receiver.
                    SwingUtilities.invokeAndWait(() -> {
                        try {
                            DMonedasNube.getNewCurrencies(PMoneda.this.getMainFrame(), PMoneda.this.getMonedaSel(), PMoneda.this);
                        } catch (AxisFault ex) {
                            Logger.getLogger(PMoneda.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (MalformedURLException ex) {
                            Logger.getLogger(PMoneda.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    });
                } catch (InterruptedException | InvocationTargetException ex) {
                    // InvocationTargetException wraps any unchecked exception thrown inside the
                    // runnable. Like the Axis and URL errors, it is only logged, and the task
                    // still returns null.
                    Logger.getLogger(PMoneda.class.getName()).log(Level.SEVERE, null, ex);
                }
                return null;
            }

        };
        // Runs the task with a gray at alpha 180 of 255, the main frame and a progress message.
        workerEst.execute(new Color(235, 235, 235, 180), getMainFrame(), "Obteniendo tipos de cambio...", null);
    }

    @Action
    public void banxico() {
        GlassPaneWorker workerEst = new GlassPaneWorker() {
            @Override
            protected Object doInBackground() {
                // The dialog is built on first use and reused afterwards. Both run on the event
                // thread, as F5 does; this task waits until the dialog closes.
                try {
                    SwingUtilities.invokeAndWait(() -> {
                        if (dMonB ==null){
                            // The dialog gets the panel's EntityManagerFactory and the panel
                            // itself, which implements IMonedaBanxico.
                            dMonB =new DMonedaBanxico(PMoneda.this.getMainFrame(), true, PMoneda.this.getEntityManagerFactory(), PMoneda.this);
                        }
                        dMonB.abrir();
                    });
                } catch (InterruptedException | InvocationTargetException ex) {
                    Logger.getLogger(PMoneda.class.getName()).log(Level.SEVERE, null, ex);
                }
                return null;
            }

        };
        workerEst.execute(new Color(235, 235, 235, 180), getMainFrame(), "Obteniendo tipos de cambio...", null);
    }


    /**
    * Devuelve el atributo {@link MonedaController}.
    *
    * @return el atributo {@link MonedaController}
    */
    public MonedaController getMonedaController() {
        return monedaController;
    }

    /**
    * Devuelve el atributo moneda propiedad de la clase.
    *
    * @return el atributo moneda
    */
    public Moneda getMoneda() {
        return moneda;
    }

    /**
    * Establece el atributo moneda propiedad de la clase.
    *
    * @param moneda el nuevo valor para moneda
    */
    public void setMoneda(Moneda moneda) {
        Moneda oldMoneda = this.moneda;
        this.moneda = moneda;
        // Lets the table selection binding and any other listeners see the change.
        firePropertyChange(PROP_MONEDA, oldMoneda, moneda);
    }

    public Moneda getMonedaSel() {
        return monedaSel;
    }

    public void setMonedaSel(Moneda monedaSel) {
        Moneda oldMonedaSel = this.monedaSel;
        this.monedaSel = monedaSel;
        firePropertyChange(PROP_MONEDASEL, oldMonedaSel, monedaSel);
        // The icon is set by hand because the binding at initComponents only sets the label text.
        // A null currency removes the icon, so no stale flag is left next to "-".
        if (monedaSel != null)
            lMoneda.setIcon(new ImageIcon(monedaSel.getImg24()));
        else
            lMoneda.setIcon(null);
    }

    /**
     * Establece el tipo de cambio en la base de datos
     */
    @Override
    public void setMonedaBanxicoList(List<MonedaBanxico> lMonBan){
        // Updates each rate one by one by currency id. An empty list writes nothing but still
        // reloads the table.
        for (MonedaBanxico mb : lMonBan) {
            monedaController.updateTipoCambio(mb.getMoneda().getMonId(), mb.getTipoDeCambio());
        }
        // One reload after all the writes, so the table shows the new rates together.
        monedaController.updateListaMonedas();
    }

 @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        lMoneda = new JLabel();
        jScrollPane1 = new JScrollPane();
        tMonedas = new JTable();

        setOpaque(false);

        jPanel2.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(205, 205, 205)));
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 5));

        jLabel1.setBackground(new Color(235, 235, 235));
        jLabel1.setFont(new Font("Lucida Sans", 1, 14));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Moneda Predeterminada:");
        jPanel2.add(jLabel1);

        lMoneda.setFont(new Font("Lucida Sans", 1, 12));
        // Builds the label text from two properties. For example, moneda "Euro" with abr "EUR"
        // gives "Euro (EUR)". A null or unreadable monedaSel shows "-".
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${monedaSel.moneda} (${monedaSel.abr})"), lMoneda, BeanProperty.create("text"));
        binding.setSourceNullValue("-");
        binding.setSourceUnreadableValue("-");
        bindingGroup.addBinding(binding);

        jPanel2.add(lMoneda);

        tMonedas.setFont(new Font("Lucida Sans", 1, 14));
        tMonedas.setRowHeight(32);
        tMonedas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tMonedas.getTableHeader().setReorderingAllowed(false);

        ELProperty eLProperty = ELProperty.create("${monedaController.listaMonedas}");
        // Each element of monedaController.listaMonedas becomes a row. The four column bindings
        // below fix the column order (image, name, rate, national flag), which the width code
        // depends on.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, eLProperty, tMonedas);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${img32}"));
        columnBinding.setColumnName("Imagen");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${moneda} (${abr})"));
        columnBinding.setColumnName("Moneda");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${tipoCambio}"));
        columnBinding.setColumnName("Tipo Cambio");
        // Declaring BigDecimal and Boolean column classes lets the table choose the decimal
        // renderer set below and the default check box renderer.
        columnBinding.setColumnClass(BigDecimal.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${mn}"));
        columnBinding.setColumnName("Mon. Nac.");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound at once, before the group, so the column model already has its four columns when
        // the width and renderer code below runs. Without this the column count would be 0 and
        // that code would be skipped.
        jTableBinding.bind();
        // READ_WRITE in both directions: clicking a row sets moneda, and setting moneda selects
        // the matching row.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${moneda}"), tMonedas, BeanProperty.create("selectedElement"));
        bindingGroup.addBinding(binding);

        tMonedas.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tMonedasMouseClicked(evt);
            }
        });
        tMonedas.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                tMonedasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tMonedas);
        // Column indexes follow the column bindings: 0 image, 2 rate, 3 national flag. Column 1
        // has no fixed width, so it takes the remaining space.
        if (tMonedas.getColumnModel().getColumnCount() > 0) {
            tMonedas.getColumnModel().getColumn(0).setMinWidth(80);
            tMonedas.getColumnModel().getColumn(0).setPreferredWidth(80);
            tMonedas.getColumnModel().getColumn(0).setMaxWidth(80);
            tMonedas.getColumnModel().getColumn(0).setCellRenderer(new JalralioIconCellRenderer());
            tMonedas.getColumnModel().getColumn(2).setMinWidth(120);
            tMonedas.getColumnModel().getColumn(2).setPreferredWidth(120);
            tMonedas.getColumnModel().getColumn(2).setMaxWidth(120);
            // Rates are drawn by DecimalCellRenderer built with 4.
            tMonedas.getColumnModel().getColumn(2).setCellRenderer(new DecimalCellRenderer(4));
            tMonedas.getColumnModel().getColumn(3).setMinWidth(90);
            tMonedas.getColumnModel().getColumn(3).setPreferredWidth(90);
            tMonedas.getColumnModel().getColumn(3).setMaxWidth(90);
        }

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The header panel keeps its preferred height, while the scroll pane starts at 399 and
        // grows to fill the rest.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Binds the label and the selection bindings. The table binding was already bound above.
        bindingGroup.bind();
    }

    private void tMonedasMouseClicked(MouseEvent evt) {
        // Opens the editor on a double click only while a row is selected. editar then rechecks
        // moneda itself.
        if (evt.getClickCount() ==2 && tMonedas.getSelectedRow() != -1)
            editar();
    }

    private void tMonedasKeyPressed(KeyEvent evt) {
        // Enter edits the selected row, since the default Enter action was disabled in the
        // constructor. Backspace clears the selection, and through the selection binding that also
        // sets moneda to null.
        if (evt.getKeyCode() ==KeyEvent.VK_ENTER &&
                tMonedas.getSelectedRow() != -1)
            editar();
        else if (evt.getKeyCode() ==KeyEvent.VK_BACK_SPACE)
            tMonedas.clearSelection();
    }

    public void recuperarFocus() {
    }

    @Override
    public void onSelected(){
        // Runs each time the panel is shown, so rates changed elsewhere appear without a manual
        // reload.
        monedaController.updateListaMonedas();
        VentaConf vc = (VentaConf) ventaConfController.find(1);
        setMonedaSel(null);
        setMonedaSel((Moneda) monedaController.find(vc.getMoneda()));
    }

    @Override
    public void initEntityManagerFactory(EntityManagerFactory emf) {
        // Both controllers must get the factory before any query. The list reload and the lookup
        // of configuration 1 come after it for that reason.
        ventaConfController.setEntityManagerFactory(emf);
        monedaController.setEntityManagerFactory(emf);
        monedaController.updateListaMonedas();
        VentaConf vc = (VentaConf) ventaConfController.find(1);
        setMonedaSel(null);
        setMonedaSel((Moneda) monedaController.find(vc.getMoneda()));
    }

}
