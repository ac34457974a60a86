/*
 * Builds one merged manifest in memory. The app's top-level and application children first fill a
 * set of tag-and-name keys, and each library, taken in argument order, then appends only elements
 * whose key is still new, so the first occurrence of a key wins. A final recursive pass over the
 * whole app tree rewrites attributes, and the result is then written, indented, to the first
 * argument's path.
 */
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A small manifest merger: usage {@code java tools/ManifestMerge.java OUT APP LIB...}. Copies each library's
 * permissions, features and application children into the app's manifest unless the app (or an earlier
 * library) already has the same tag and android:name; replaces ${applicationId} and drops tools:* attributes.
 */
public class ManifestMerge {
    /**
     * These URIs, not prefixes, identify android: and tools: attributes, which works only because
     * the parser factory below is namespace-aware.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // getAttributeNS in key() and getNamespaceURI in clean() depend on this setting.
        f.setNamespaceAware(true);
        DocumentBuilder b = f.newDocumentBuilder();
        Document app = b.parse(new File(args[1]));
        Element root = app.getDocumentElement();
        String pkg = root.getAttribute("package");
        // The app manifest must contain an application element, since item(0) gives null when
        // there is none.
        Element application = (Element) root.getElementsByTagName("application").item(0);
        Set<String> seen = new HashSet<>();
        collect(root, seen);
        collect(application, seen);
        for (int i = 2; i < args.length; i++) {
            Document lib = b.parse(new File(args[i]));
            Element libRoot = lib.getDocumentElement();
            copy(libRoot, root, seen, app, "uses-permission", "permission", "uses-feature", "uses-permission-sdk-23");
            NodeList apps = libRoot.getElementsByTagName("application");
            // Passing null as the tags means that every child of the library's application element
            // is a candidate, and the cast passes null as the array itself rather than as one null
            // tag.
            if (apps.getLength() > 0) copy((Element) apps.item(0), application, seen, app, (String[]) null);
        }
        clean(root, pkg);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(new File(args[0])));
    }

    static void collect(Element parent, Set<String> seen) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) seen.add(key((Element) n));
        }
    }

    static String key(Element e) {
        // For example, an element written as activity with android:name set to .Main gets the key
        // activity|.Main.
        return e.getTagName() + "|" + e.getAttributeNS(ANDROID, "name");
    }

    static void copy(Element from, Element to, Set<String> seen, Document doc, String... tags) {
        for (Node n = from.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            if (tags != null && !java.util.Arrays.asList(tags).contains(e.getTagName())) continue;
            // Set.add returns false for a key that is already present, so such duplicates are
            // skipped and the copy from the app or the earliest library stays.
            if (!seen.add(key(e))) continue;
            // importNode with deep set to true copies the element and its whole subtree into the
            // app document, which appendChild requires, and the library's node itself stays
            // unchanged.
            to.appendChild(doc.importNode(e, true));
        }
    }

    static void clean(Element e, String pkg) {
        NamedNodeMap attrs = e.getAttributes();
        // This loop runs backwards because removing an attribute from the live NamedNodeMap shifts
        // the indexes of the attributes after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // The xmlns:tools declaration is also matched by its name, because in a
            // namespace-aware DOM its own namespace is the XMLNS one, not TOOLS.
            if (TOOLS.equals(a.getNamespaceURI()) || "xmlns:tools".equals(a.getName())) {
                e.removeAttributeNode(a);
            } else if (a.getValue().contains("${applicationId}")) {
                // For example, with package com.example.app, the value ${applicationId}.provider
                // becomes com.example.app.provider.
                a.setValue(a.getValue().replace("${applicationId}", pkg));
            }
        }
        // The recursion reaches every element, including the ones copied from the libraries, so
        // imported tools attributes and placeholders are handled too.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) clean((Element) n, pkg);
        }
    }
}
