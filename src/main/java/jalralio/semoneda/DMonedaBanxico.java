/*
 * A dialog that lists the local currencies with an exchange rate for each, taken from the central
 * bank feed or from a web service, and hands the rows the user ticks to an IMonedaBanxico
 * callback. The constructor builds the web service stub, loads the base currency with monId 1
 * through JPA and wires the F3 and F5 keys. abrir calls refrescar first and shows the dialog only
 * when that succeeds. refrescar replaces listaMonedaBanxico, and the property change event it
 * fires makes the bound table reload. F3, Enter or the modify button run actualizar, which passes
 * the ticked rows on and hides the dialog; F5 or the refresh button rebuild the list.
 */
package jalralio.semoneda;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.xml.bind.JAXBException;

import mx.jalralio.pruebaActivacion.JalralioBindingStub;
import mx.jalralio.pruebaActivacion.WSMoneda;

import org.apache.axis.AxisFault;
import org.xml.sax.SAXException;

import jalralio.sbanxico.BanxicoWS;
import jalralio.sbanxico.BanxicoXML;
import jalralio.semoneda.utils.CurrencyConverter;
import jalralio.smodulos.controller.MonedaController;
import jalralio.smodulos.jpa.Moneda;
import jalralio.sutil.Dialogo;

/**
 * Acts as its own ActionListener, so the root pane keyboard actions registered in
 * registrarShortcuts arrive at actionPerformed.
 */
public class DMonedaBanxico extends javax.swing.JDialog implements ActionListener{
    /**
     * Shared with callers through getMonedaController. It gets its EntityManagerFactory in
     * createControllers, and refrescar reloads its currency list on every call before mapping it.
     */
    private MonedaController monedaController = new MonedaController();
    private EntityManagerFactory emf;
    /**
     * Receiver of the ticked rows; it is set in the constructor and called only from actualizar.
     */
    private IMonedaBanxico iMonB;
    /**
     * Backs the table through the listaMonedaBanxico binding in initComponents. Replace it only
     * through setListaMonedaBanxico, because assigning the field directly fires no event and the
     * table would keep showing the old rows.
     */
    private List<MonedaBanxico> listaMonedaBanxico = new ArrayList<>();//TIPOS DE CAMBIO DESDE EL BANXICO Y EL SERVICIO WEB
    /**
     * Must equal the field name and the EL expression in initComponents, or the binding misses the
     * change event.
     */
    public static final String PROP_LISTAMONEDABANXICO = "listaMonedaBanxico";
    private BanxicoWS bws = new BanxicoWS();
    /**
     * Stays null when the stub can't be built in the constructor.
     */
    private JalralioBindingStub sbs;
    /**
     * Set once by createControllers. refrescar matches its abbreviation against the web service
     * list to find the base entry used for conversions.
     */
    private Moneda selMon;//MONEDA ACTUAL APARA FORMULAR UN TIPO DE CAMBIO
    
    public DMonedaBanxico(java.awt.Frame parent, boolean modal, EntityManagerFactory emf, IMonedaBanxico imb) {
        super(parent, modal);
        Dialogo.addEscapeListener(this, true);
        // initComponents must run before the lines below, which use tMonedas.
        initComponents();
        try {
            // A failure to build the stub is only logged; construction goes on.
            // The system property jalralio.ws points the client at another server.
            sbs = new JalralioBindingStub(new URL(System.getProperty("jalralio.ws", "http://admin.tipocambio.example/ws/pruebaactivacion.php?wsdl")), null);
        } catch (AxisFault | MalformedURLException ex) {
            Logger.getLogger(DMonedaBanxico.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Gives the header the same bold font that initComponents sets on the table.
        tMonedas.getTableHeader().setFont(tMonedas.getFont());
        // JTable maps Enter to selectNextRowCell. Replacing that action with a no-op keeps the
        // selection on the current row, so when Enter runs actualizar through tMonedasKeyPressed,
        // the row the user chose stays selected.
        tMonedas.getActionMap().put("selectNextRowCell", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {}
        });
        // emf must be assigned before createControllers, which reads it to create the
        // EntityManager.
        this.iMonB = imb;
        this.emf = emf;
        createControllers(this.emf);
        registrarShortcuts();
    }
    
    /**
     * WHEN_IN_FOCUSED_WINDOW makes F3 and F5 work whichever component in the dialog has focus. The
     * command strings must match the ones tested in actionPerformed.
     */
    private void registrarShortcuts(){
        JRootPane rp = getRootPane();
        rp.registerKeyboardAction(this, "Actualizar", KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        rp.registerKeyboardAction(this, "Refrescar", KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Any other command is ignored.
        String cmd = e.getActionCommand();
        if (cmd.equals("Actualizar")) {
            actualizar();
        } else if (cmd.equals("Refrescar")) {
            refrescar();
        }
    }
    
    /**
     * Rebuilds the table from the web service, the central bank feed and the local currencies.
     * Returns false for JAXB, SAX or I/O failures, or when the base currency could not be read,
     * after telling the user. Other exceptions propagate.
     */
    private boolean refrescar(){
        if (selMon == null) {//SIN MONEDA PRINCIPAL NO HAY BASE PARA LOS TIPOS DE CAMBIO
            JOptionPane.showMessageDialog(this, "No se pudo leer la moneda principal", "Mensaje", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        try {
            // The remote call runs before anything is changed, so a failure here leaves the
            // current table rows untouched.
            List<WSMoneda> tmp = Arrays.asList(sbs.obtenerMonedas("x"));//TIENE LOS TIPOS DE CAMBIO DEL SERVICIO WEB
            // Takes the first web service entry whose abbreviation matches the base currency.
            // selected stays null when none matches, and then no web service rate can be
            // converted.
            Optional<WSMoneda> oSelMon = tmp.stream().filter(m -> m.getAbr().equals(selMon.getAbr())).findFirst();
            WSMoneda selected = oSelMon.isPresent()?oSelMon.get():null;
            List<BanxicoXML> lBan = bws.getBanxicoMonedas();//OBTENER LISTA DE MONEDAS DE LA FEDERACION
            monedaController.updateListaMonedas();//SETEANDO LISTA DE MONEDAS LOCALES.

            // The list is emptied before the rows are built, so an exception thrown past this
            // point leaves the table empty. Setting an empty list over an already empty one fires
            // no event, because Component.firePropertyChange skips equal values.
            setListaMonedaBanxico(new ArrayList<>());
            // Bank rates apply only when the currency with abbreviation MXN is the one with monId
            // 1, the same id that createControllers loads as the base. With any other base, every
            // rate comes from the web service.
            boolean checkBanxico = monedaController.buscarPorAbr("MXN").getMonId() == 1;
            String icon = checkBanxico?"banxicoban.png":"tipoDeCambio.png";
            // The header label icon shows which source the rates come from.
            lFuente.setIcon(new ImageIcon(getClass().getResource("/jalralio/semoneda/resources/" + icon)));
            // Builds one row per local currency by looking up its abbreviation in both the bank
            // list and the web service list; in each list the first match wins.
            List<MonedaBanxico> lMonBan = monedaController.getListaMonedas().stream().map(m -> {
                Optional<BanxicoXML> obx = lBan.stream().filter(b -> b.getAbr().equals(m.getAbr())).findFirst();
                Optional<WSMoneda> mTmp = tmp.stream().filter(t -> t.getAbr().equals(m.getAbr())).findFirst();
                // The bank entry is stored only when it will supply the rate. So a null banxico
                // later means the row was priced from the web service or not at all.
                MonedaBanxico mb = new MonedaBanxico(m, checkBanxico&&obx.isPresent()?obx.get():null, mTmp.isPresent()?mTmp.get():null, true);
                // Rows not priced by the bank get the current time, including rows whose rate ends
                // up as ZERO.
                mb.setFecha(checkBanxico&&obx.isPresent()?mb.getBanxico().getFecha():new Date());
                // Rate source in order: the central bank rate if allowed and found, then the web
                // service rate converted against selected, and ZERO when neither list has the
                // abbreviation or the web service lacks the base.
                mb.setTipoDeCambio(checkBanxico&&obx.isPresent()?obx.get().getTipoCambio():mTmp.isPresent()&&selected!=null?CurrencyConverter.convert(selected, mTmp.get()):BigDecimal.ZERO);
                return mb;
            }).collect(ArrayList::new, ArrayList::add, ArrayList::addAll);
            // Replacing the list fires the property change that makes the table binding rebuild
            // its rows.
            setListaMonedaBanxico(lMonBan);
        } catch (JAXBException | SAXException | IOException ex) {
            // The same message is shown for every caught failure, and abrir then keeps the dialog
            // closed.
            Logger.getLogger(DMonedaBanxico.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Tal vez no tengas conexi\u00f3n a Internet\n o los servidores del Banco de M\u00e9xico se est\u00e1n actualizando", "Mensaje", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
    
    /**
     * Works on a copy, so dropping unticked rows doesn't alter the bound list or the table.
     */
    private void actualizar(){
        List<MonedaBanxico> lMonBan = new ArrayList<>();
        lMonBan.addAll(listaMonedaBanxico);
        for (int i = 0; i < lMonBan.size(); i++) {
            MonedaBanxico mb = lMonBan.get(i);
            if (!mb.isSel()) {
                // Stepping i back after a removal keeps the next row, which has shifted into slot
                // i, from being skipped. Example: with [A ticked, B not, C not], B is removed at i
                // 1, C moves to slot 1, i returns to 1 and C is removed too, leaving [A].
                lMonBan.remove(i);
                i--;
            }
        }
        // When nothing is ticked, the dialog stays open so the user can tick a row.
        if (lMonBan.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar por lo menos una moneda para actualizar los tipos de cambio", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;//SI NO HAY NINGUNA MONEDA A ACTUALIZAR LOS TIPOS DE CAMBIO, NO HACER NADA
        }        
        iMonB.setMonedaBanxicoList(lMonBan);//ENTREGAR AL iMB LAS MONEDAS SELECCIONADAS PARA ACTUALIZAR SUS TIPOS DE CAMBIO.
        // Hiding ends the blocking setVisible(true) call in abrir when the dialog is modal.
        setVisible(false);
    }

    public MonedaController getMonedaController() {
        return monedaController;
    }
    
    /**
     * Runs once, from the constructor.
     */
    private void createControllers(EntityManagerFactory emf){
        monedaController.setEntityManagerFactory(emf);
        // A separate EntityManager is used only for this query and is closed in finally, whether
        // or not the query succeeds.
        EntityManager em = emf.createEntityManager();
        try {
            // Loads the currency with monId 1 as the base for conversions. Any error leaves selMon
            // null, and refrescar then tells the user.
            selMon = (Moneda) em.createQuery("SELECT m FROM Moneda m WHERE m.monId = 1").getSingleResult();
        } catch (Exception e) {
            Logger.getLogger(DMonedaBanxico.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            em.close();
        }
    }
    
    /**
     * Callers use this instead of setVisible so that the rows are loaded before the dialog shows.
     */
    public void abrir(){
        if (!refrescar()) {//SI LA ACTUALIZACION DE LA LISTA DE MONEDAS NO ES PERFECTA, NO ABRIR EL FORM
            return;
        }
        tMonedas.requestFocus();
        // A first row is selected so that Enter and Space in tMonedasKeyPressed, which need a
        // selected row, work without a click. With no rows, the dialog still opens, empty.
        if (tMonedas.getRowCount() > 0) {
            tMonedas.getSelectionModel().setSelectionInterval(0, 0);
        }
        // For a modal dialog, setVisible(true) blocks here until actualizar hides it or the window
        // is closed.
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    /**
     * Read by the table binding through the listaMonedaBanxico EL property, and by
     * tMonedasKeyPressed by row index.
     */
    public List<MonedaBanxico> getListaMonedaBanxico() {
        return listaMonedaBanxico;
    }

    /**
     * Fires PROP_LISTAMONEDABANXICO so the binding reloads the table. Component.firePropertyChange
     * sends nothing when both lists are non-null and equal, so a new list with the same elements
     * triggers no reload.
     */
    public void setListaMonedaBanxico(List<MonedaBanxico> listaMonedaBanxico) {
        List<MonedaBanxico> oldListaMonedaBanxico = this.listaMonedaBanxico;
        this.listaMonedaBanxico = listaMonedaBanxico;
        firePropertyChange(PROP_LISTAMONEDABANXICO, oldListaMonedaBanxico, listaMonedaBanxico);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Holds the table binding; the group is bound near the end of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        pCont = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tMonedas = new javax.swing.JTable();
        pBar = new javax.swing.JPanel();
        lFuente = new javax.swing.JLabel();
        pBar1 = new javax.swing.JPanel();
        lNota = new javax.swing.JLabel();
        pBar2 = new javax.swing.JPanel();
        bRef = new javax.swing.JButton();
        bAct = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tipos de Cambio");
        setResizable(false);

        pCont.setBackground(new java.awt.Color(255, 255, 255));
        pCont.setName("pCont"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        tMonedas.setFont(new java.awt.Font("Lucida Sans", 1, 13)); // NOI18N
        tMonedas.setForeground(new java.awt.Color(0, 0, 51));
        tMonedas.setName("tMonedas"); // NOI18N
        tMonedas.setRowHeight(32);
        tMonedas.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tMonedas.getTableHeader().setReorderingAllowed(false);

        org.jdesktop.beansbinding.ELProperty eLProperty = org.jdesktop.beansbinding.ELProperty.create("${listaMonedaBanxico}");
        // READ_WRITE maps each MonedaBanxico in the list to a row, and edits in writable columns
        // are written back to that bean.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, eLProperty, tMonedas);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${moneda.img32}"));
        columnBinding.setColumnName("Imagen");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${fecha}"));
        columnBinding.setColumnName("Fecha");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${moneda.moneda} (${moneda.abr})"));
        columnBinding.setColumnName("Moneda");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${tipoDeCambio}"));
        columnBinding.setColumnName("Tipo Cambio");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding.setEditable(false);
        // Labels the source by whether refrescar stored a bank entry in the row.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${banxico != null?'BANXICO':'SERVIDOR.EXAMPLE'}"));
        columnBinding.setColumnName("Fuente");
        columnBinding.setEditable(false);
        // Sel is the only column left editable. Its Boolean class gives it a checkbox, and a tick
        // is written to the row's sel property, which actualizar reads.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${sel}"));
        columnBinding.setColumnName("Sel");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        tMonedas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tMonedasMouseClicked(evt);
            }
        });
        tMonedas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tMonedasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tMonedas);
        // Column indexes follow the order of the column bindings above: 0 image, 1 date, 3 rate, 4
        // source, 5 Sel. Column 2, the currency name, is the only one without a fixed width.
        if (tMonedas.getColumnModel().getColumnCount() > 0) {
            tMonedas.getColumnModel().getColumn(0).setMinWidth(60);
            tMonedas.getColumnModel().getColumn(0).setPreferredWidth(60);
            tMonedas.getColumnModel().getColumn(0).setMaxWidth(60);
            tMonedas.getColumnModel().getColumn(0).setCellRenderer(new jalralio.sutil.renderer.JalralioIconCellRenderer());
            tMonedas.getColumnModel().getColumn(1).setMinWidth(100);
            tMonedas.getColumnModel().getColumn(1).setPreferredWidth(100);
            tMonedas.getColumnModel().getColumn(1).setMaxWidth(100);
            tMonedas.getColumnModel().getColumn(1).setCellRenderer(new jalralio.sutil.renderer.JalralioCellRenderer(jalralio.sutil.renderer.JalralioCellRenderer.FECHA));
            tMonedas.getColumnModel().getColumn(3).setMinWidth(100);
            tMonedas.getColumnModel().getColumn(3).setPreferredWidth(100);
            tMonedas.getColumnModel().getColumn(3).setMaxWidth(100);
            tMonedas.getColumnModel().getColumn(4).setMinWidth(90);
            tMonedas.getColumnModel().getColumn(4).setPreferredWidth(90);
            tMonedas.getColumnModel().getColumn(4).setMaxWidth(90);
            tMonedas.getColumnModel().getColumn(5).setMinWidth(40);
            tMonedas.getColumnModel().getColumn(5).setPreferredWidth(40);
            tMonedas.getColumnModel().getColumn(5).setMaxWidth(40);
        }

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pBar.setName("pBar"); // NOI18N
        pBar.setOpaque(false);

        lFuente.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lFuente.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Default icon; refrescar swaps it for the one that matches the rate source.
        lFuente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/semoneda/resources/tipoDeCambio.png"))); // NOI18N
        lFuente.setName("lFuente"); // NOI18N

        javax.swing.GroupLayout pBarLayout = new javax.swing.GroupLayout(pBar);
        pBar.setLayout(pBarLayout);
        pBarLayout.setHorizontalGroup(
            pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lFuente, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pBarLayout.setVerticalGroup(
            pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lFuente, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pBar1.setBackground(new java.awt.Color(235, 235, 235));
        pBar1.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pBar1.setName("pBar1"); // NOI18N
        pBar1.setOpaque(false);

        lNota.setFont(new java.awt.Font("Lucida Sans", 1, 10)); // NOI18N
        lNota.setForeground(new java.awt.Color(0, 0, 153));
        lNota.setText("<html>* Nota: El Banco de M\u00e9xico da a conocer el FIX a partir de las 12:00 horas de todos los d\u00edas h\u00e1biles bancarios, se publica en el Diario Oficial de la Federaci\u00f3n (DOF) un d\u00eda h\u00e1bil bancario despu\u00e9s de la fecha de determinaci\u00f3n y es utilizado para solventar obligaciones denominadas en d\u00f3lares liquidables en la Rep\u00fablica Mexicana al d\u00eda siguiente de la publicaci\u00f3n en el DOF. ");
        lNota.setName("lNota"); // NOI18N

        javax.swing.GroupLayout pBar1Layout = new javax.swing.GroupLayout(pBar1);
        pBar1.setLayout(pBar1Layout);
        pBar1Layout.setHorizontalGroup(
            pBar1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBar1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lNota, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        pBar1Layout.setVerticalGroup(
            pBar1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBar1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lNota, javax.swing.GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
                .addContainerGap())
        );

        pBar2.setBackground(new java.awt.Color(235, 235, 235));
        pBar2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pBar2.setName("pBar2"); // NOI18N
        pBar2.setOpaque(false);

        bRef.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        bRef.setForeground(new java.awt.Color(0, 0, 51));
        bRef.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/semoneda/resources/paridad16.png"))); // NOI18N
        bRef.setText("Refrescar Tipos de Cambio  (F5)");
        bRef.setName("bRef"); // NOI18N
        // This button and F5 both run refrescar.
        bRef.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bRefActionPerformed(evt);
            }
        });

        bAct.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        bAct.setForeground(new java.awt.Color(0, 0, 51));
        bAct.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/semoneda/resources/select16.png"))); // NOI18N
        bAct.setText("Modificar Tipos de Cambio (F3)");
        bAct.setName("bAct"); // NOI18N
        // This button, F3 and Enter in the table all run actualizar.
        bAct.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bActActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pBar2Layout = new javax.swing.GroupLayout(pBar2);
        pBar2.setLayout(pBar2Layout);
        // Both buttons get a fixed width of 294.
        pBar2Layout.setHorizontalGroup(
            pBar2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBar2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bRef, javax.swing.GroupLayout.PREFERRED_SIZE, 294, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bAct, javax.swing.GroupLayout.PREFERRED_SIZE, 294, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pBar2Layout.setVerticalGroup(
            pBar2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBar2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pBar2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bRef)
                    .addComponent(bAct))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pContLayout = new javax.swing.GroupLayout(pCont);
        pCont.setLayout(pContLayout);
        pContLayout.setHorizontalGroup(
            pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: the source label, the table, the buttons, then the note.
        pContLayout.setVerticalGroup(
            pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pContLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        bindingGroup.bind();

        // pack sizes the dialog to the layout's preferred sizes, and setResizable(false) keeps it
        // at that size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tMonedasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tMonedasKeyPressed
        // The view row index is used as a list index, which holds while the table has no sorter or
        // filter.
        int r = tMonedas.getSelectedRow();
        // Enter with a selected row runs actualizar. The no-op selectNextRowCell action set in the
        // constructor keeps the row from moving first.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && r != -1) {
            actualizar();
        } else if (evt.getKeyCode() == KeyEvent.VK_SPACE && r != -1) {
            // getColumnIndex finds the column by its identifier, which here is the header text
            // Sel, and throws if no column has it.
            int col = tMonedas.getTableHeader().getColumnModel().getColumnIndex("Sel");
            int c = tMonedas.getSelectedColumn();
            // Space toggles the row's sel flag only when the selected cell is outside the Sel
            // column; inside it, this handler applies no toggle.
            if (c != col) {
                MonedaBanxico mb = listaMonedaBanxico.get(r);
                mb.setSel(!mb.isSel());
            }
        }
    }//GEN-LAST:event_tMonedasKeyPressed

    private void tMonedasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tMonedasMouseClicked
    }//GEN-LAST:event_tMonedasMouseClicked

    private void bRefActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bRefActionPerformed
        refrescar();
    }//GEN-LAST:event_bRefActionPerformed

    private void bActActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bActActionPerformed
        actualizar();
    }//GEN-LAST:event_bActActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bAct;
    private javax.swing.JButton bRef;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * refrescar switches its icon to show the rate source.
     */
    private javax.swing.JLabel lFuente;
    private javax.swing.JLabel lNota;
    private javax.swing.JPanel pBar;
    private javax.swing.JPanel pBar1;
    private javax.swing.JPanel pBar2;
    private javax.swing.JPanel pCont;
    /**
     * Bound to listaMonedaBanxico in initComponents; the row order matches the list order.
     */
    private javax.swing.JTable tMonedas;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
