/*
 * A SAX ContentHandler that builds a Swing tree under the node given to the constructor. It keeps
 * a cursor node, current, which moves down to a new child on each element or prefix-mapping start
 * and back to its parent on each matching end. Non-blank character data becomes a leaf under the
 * cursor. endDocument also moves the cursor up one level.
 */
package com.alranex.imMeeting.ui.dialog;

import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

public class Content implements ContentHandler {
	 DefaultMutableTreeNode current;
           public Content(DefaultMutableTreeNode node) {
               current = node;
           }
 public void endDocument() {
     current = (DefaultMutableTreeNode) current.getParent();
 }
 public void startDocument() {
 }
 /**
  * Whitespace-only chunks are dropped; a parser may split one text run across several calls, and
  * each non-blank chunk becomes its own leaf.
  */
 public void characters(char[] ch, int start, int length) {
     String data = String.copyValueOf(ch, start, length);
     if(data != null && data.trim().length() != 0){
         DefaultMutableTreeNode temp = new DefaultMutableTreeNode(data);
         current.add(temp);
         System.out.println("Data is :" + data);
     }
 }
 public void ignorableWhitespace(char[] ch, int start, int length) {
 }
 public void endPrefixMapping(String prefix) {
     current = (DefaultMutableTreeNode) current.getParent();
 }
 public void skippedEntity(String name) {
 }
 public void setDocumentLocator(Locator locator) {
 }
 public void processingInstruction(String target, String data) {
 }
 /**
  * The prefix node becomes the cursor, so elements in that mapping's scope nest under it until
  * endPrefixMapping moves back up.
  */
 public void startPrefixMapping(String prefix, String uri) {
     DefaultMutableTreeNode pref = new DefaultMutableTreeNode(prefix+":"+uri);
     current.add(pref);
     current = pref;
     System.out.println(prefix+":"+uri);
 }
 public void endElement(String namespaceURI, String localName, String qName) {
     current = (DefaultMutableTreeNode) current.getParent();
 }
 public void startElement(String namespaceURI, String localName,
                          String qName, Attributes atts) {
     int length = atts.getLength();
     String attributes="";
     // Each pass overwrites the string, so only the last attribute's value survives: with a="x"
     // b="y" the node is labeled "y", and with no attributes or an empty last value it is labeled
     // with qName.
     for(int i=0;i<length;i++){
          attributes = atts.getValue(i);
     }
     DefaultMutableTreeNode temp;
     if(attributes.length()>0){
         temp = new DefaultMutableTreeNode(attributes);
     }else{
         temp = new DefaultMutableTreeNode(qName);
     }
     current.add(temp);
     current = temp;
 }
}
