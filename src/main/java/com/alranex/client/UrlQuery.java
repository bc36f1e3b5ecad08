package com.alranex.client;

import com.alranex.Constants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Every method here swallows IOException, prints it, and returns an empty or false result instead
 * of throwing.
 */
public class UrlQuery {
    
    //read Contents from URL link and save them to a file
    public void urlContent(String url, String fileName) {
        try {
	    // getContent() must yield an InputStream, as HTTP and file URLs do; any other content type
	    // throws an uncaught ClassCastException from the cast.
	    URL u = new URL(url);
	    Object obj = u.getContent();
            // The text is always decoded as UTF-8, whatever charset the server declares.
            InputStreamReader isr = new InputStreamReader((InputStream) obj, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            try {

			//save non-empty lines to the file
			FileOutputStream fout = new FileOutputStream(fileName);
			DataOutputStream dataout = new DataOutputStream(fout);
				try {
					String str;
					while ((str = br.readLine()) != null) {
						// readLine() has already removed the line ending, so only truly empty
						// lines are skipped; whitespace-only lines are still written.
						if (!"".equals(str)) {
							// Lines are rewritten with CRLF endings whatever the source used.
							str = str + "\r\n";
							byte[] data1 = str.getBytes("UTF-8");
							dataout.write(data1);
						}
					}
				} catch (IOException ee) {
					System.out.println("Exception by save file: " + ee);
				} finally {
					dataout.close();
				}
            } finally {
                br.close();
            }
        } catch (IOException e) {
            System.out.println("Exception by read content: " + e);
        }
     }

     /**
      * Both names are relative, so they resolve against the process working directory.
      */
     private  String contacts_File = "all.dat";
     private  String serviceNum_File = "serviceNum.txt";
     //get an attribute of the first "row" element from an xml file
     public String getXmlData(String fileName,String style) {
            String nameValue = "";
            try {
            SAXBuilder sb = new SAXBuilder();
            // External entities and DTDs are turned off, so parsing reads only the named file.
            sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = sb.build(new FileInputStream(fileName));
            Element el = doc.getRootElement();
            // Only the first "row" child of the root is read; for <root><row
            // company_id="5"/></root>, getXmlData(f, "company_id") returns "5".
            List sub_e_2 = el.getChildren("row");
            Iterator rt = sub_e_2.iterator();
            if (rt.hasNext()){
                Element ee = (Element) rt.next();
                // getAttributeValue returns null when the row lacks the attribute, so callers can
                // get null as well as "".
                nameValue =ee.getAttributeValue(style);
                }
            } catch (Exception e) {
                   System.out.println("Can't get XML data.......");
            }
            // This is "" when there is no row or when parsing fails.
            return nameValue;
    }


    //read Contents from URL link and always save them to a file
    public void urlContent ( String url, boolean isSave, String fileName) {
        try {
	    URL u = new URL(url);
	    Object obj = u.getContent();
            InputStreamReader isr = new InputStreamReader((InputStream) obj, "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            isSave = true;
            if(isSave != false) {
		try {
                   Writer fwriter = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
                   try {
		   String str;
                   while ((str = br.readLine()) != null) {
                         fwriter.write(str + "\r\n");
                   }
                   } finally {
                   fwriter.close();
                   }
		} catch (IOException ee) {
                  System.out.println("Exception by save file: " +fileName +" "+ ee);
		} finally {
                   br.close();
		}
	    }
        }  catch (IOException e) {
            System.out.println("Exception by read content: " + e);
        }
     }


 //read Contents from URL link
    public String urlContent (String url,boolean linkString) {
        String strContent ="";
        try {
	    URL u = new URL(url);
	    Object obj = u.getContent();
            InputStreamReader isr = new InputStreamReader((InputStream) obj, "UTF-8");
            BufferedReader br = new BufferedReader(isr);

	    try {
		String str;
		while ((str = br.readLine()) != null) {
                    if(linkString == true) {
                         // Every line adds a leading separator, even an empty one, so lines "a"
                         // and "b" give " a b" here and "\r\na\r\nb" below.
                         strContent +=" "+str.trim();
                    } else {
                          strContent +="\r\n"+str.trim();;
                    }
		}
                br.close();
            } catch (IOException ee) {
		System.out.println("Exception by save file: " + ee);
	    }
	} catch (IOException e) {
            System.out.println("Exception by read content: " + e);
        }
        return strContent;
      }


    /**
     * Each getter below re-reads its file on every call; the field only keeps the last value read.
     */
    public String companyId ="";
    private String adminEmail ="";
    private String supportName = "";
    private String stageName = "";
    private String serviceNum = "";
    private String supporterToDoId = "";
    private String sHistoryId = "";
    private String sTextId = "";
    private String uId = "";
    private String sTodoId = "";
    private String sTodowfId = "";
    private String url = "";
    private String mHId = "";
    private String isRegisterId = "";
    private Constants constants = new Constants();

     //login answer fields from XML file
    public String getStateId() {
         return getXmlData(contacts_File, "stateId");
     }

    public String getZhuibarName() {
         return getXmlData(contacts_File, "zhuibarName");
     }

    public String getKey() {
         return getXmlData(contacts_File, "key");
     }

    public String getIp() {
         return getXmlData(contacts_File, "ip");
     }

    public String getLoginNum() {
         return getXmlData(contacts_File, "loginNum");
     }

    public String getWebId() {
         return getXmlData(contacts_File, "webId");
     }

    public String getPermissions() {
         return getXmlData(contacts_File, "permissions");
     }

    public String getResidual() {
         return getXmlData(contacts_File, "residual");
     }

     //get isregister number from XML file
    public String getIsregister() {
         isRegisterId = getXmlData(contacts_File,"isRegister");
         return isRegisterId;
     }

      //get max history id from XML file
    public String getMHId() {
         mHId = getXmlData(serviceNum_File,"mhid");
         return mHId;
     }

    //get support URL from XML file, falling back to the default one
     public String getURL() {
         url = getXmlData(serviceNum_File,"url");
         // "".equals is tested first, so a null url does not throw before the null test.
         if("".equals(url) || url == null){
            url = constants.getSupportZhuibarUrl();
         }
         return url;
     }

     //get supporter Todo id from XML file
    public String getSTodoId() {
         sTodoId = getXmlData(serviceNum_File,"sTodoId");
         return sTodoId;
     }

     //get supporter Todowf id from XML file
    public String getSTodowfId() {
         sTodowfId = getXmlData(serviceNum_File,"sTodowfId");
         return sTodowfId;
     }

     //get supporter history id from XML file
    public String getSHistoryId() {
         sHistoryId = getXmlData(serviceNum_File,"sHistoryId");
         return sHistoryId;
     }

     //get supporter text id from XML file
    public String getSTextId() {
         sTextId = getXmlData(serviceNum_File,"sTextId");
         return sTextId;
     }

     //get uId id from XML file
    public String getUIdId() {
         uId = getXmlData(serviceNum_File, "uId");
         return uId;
     }


   //get service number from XML file
    public String getServiceNum() {
         serviceNum = getXmlData(serviceNum_File, "serviceNum");
         return serviceNum;
     }

   //get supporter todo id from XML file
    public String getSupporterToDoId() {
       supporterToDoId = getXmlData(serviceNum_File, "supportTodoId");
       return supporterToDoId;
     }
    
    //get Last history id from XML file
    public String getLHistoryId() {
         // This shares the sHistoryId field with getSHistoryId, so whichever ran last sets it.
         sHistoryId = getXmlData(contacts_File, "lhistory_id");
         return sHistoryId;
     }

    //get admin email from XML file
    public String getAdminEmail() {
         adminEmail = getXmlData(contacts_File, "user_email");
         return adminEmail;
     }

    // get stage name form XML
    public String getStageName(){
        stageName = getXmlData(contacts_File, "stageName");
        return stageName;
    }

    //get support name from XML file
    public String getSupportName() {
         supportName = getXmlData(contacts_File, "user_name");
         return supportName;
     }

     //get company id from XML file
    public String getCompanyId() {
       companyId = getXmlData(contacts_File,"company_id");
       return companyId;
     }

    // all supports name
    private String[] supportsName;
    public String[] getSupportersName() {
        String allSupports = getXmlData(contacts_File,"supporters_name");
        if(allSupports != null && !"".equals(allSupports)) {
            // Splitting "a/b/" gives ["a", "b"]; trailing empty entries are dropped. The field
            // itself is returned, not a copy.
            supportsName = allSupports.split("/");
            System.out.println("All supporters Name : ");
            for(int i=0; i<supportsName.length; i++) {
                System.out.print(supportsName[i]+"    ");
            }
            return supportsName;
        } else {
            // null, not an empty array, means the attribute is missing or empty.
            return null;
        }
    }

    // all supports Account
    private String[] supportsAccount;
    public String[] getSupportersAccount() {
        String allSupports = getXmlData(contacts_File,"supporters_account");
        if(allSupports != null && !"".equals(allSupports)) {
            supportsAccount = allSupports.split("/");
            System.out.println();
            System.out.println("All supporters Account : ");
            for(int i=0; i<supportsAccount.length; i++) {
                System.out.print(supportsAccount[i]+"    ");
            }
            return supportsAccount;
        } else {
            return null;
        }
    }


        /**
         * obj must be an InputStream; it is closed through br when reading finishes.
         */
        public void urlContent(Object obj,String fileName) {
        try {
            InputStreamReader isr = new InputStreamReader((InputStream) obj, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            try {

			//save non-empty lines to the file
			FileOutputStream fout = new FileOutputStream(fileName);
			DataOutputStream dataout = new DataOutputStream(fout);
				try {
					String str;
					while ((str = br.readLine()) != null) {
						if (!"".equals(str)) {
							str = str + "\r\n";
							byte[] data1 = str.getBytes("UTF-8");
							dataout.write(data1);
						}
					}
				} catch (IOException ee) {
					System.out.println("Exception by save file: " + ee);
				} finally {
					dataout.close();
				}
            } finally {
                br.close();
            }
        } catch (IOException e) {
            System.out.println("Exception by read content: " + e);
        }
    }


        //check whether any trimmed line of the URL content starts with checkString
        public boolean  urlContentCheck ( String url, String checkString) {
        String str = "";
        boolean result  = false;
        try {
	    URL u = new URL(url);
	    Object obj = u.getContent();
            InputStreamReader isr = new InputStreamReader((InputStream) obj, "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            try {
            // The match stops at the first hit; an empty checkString matches any first line.
            while ((str = br.readLine()) != null) {
                str = str.trim();
                if(str.startsWith(checkString)){
                    result = true;
                    break;
                }
            }
            } finally {
            br.close();
            }
        }  catch (IOException e) {
            System.out.println("Exception by read content: " + e);
        }
         // false also covers a failed read, not only "not found".
         return result;
     }
}
