/*
 * Supplies the fixed link bases and templates that OnlineServiceEnum reads through its getParams
 * argument, keyed by a constant's short name plus a suffix. The table is filled once in the
 * constructor, and apply is a plain map lookup, so an unknown key yields null. Templates hold a
 * {0} placeholder that the enum replaces with the stored value; bases get a slash and the value
 * appended.
 */
package solvedex.domod;

import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

public class OnlineServiceWKParams implements UnaryOperator<String>{
	private final Map<String,String> params = new HashMap<>();
	
	public OnlineServiceWKParams(){
		
		this.params.put("py.project.url", "https://app.getpylon.com/library");
		
		this.params.put("ge.user.url", "https://www.geoop.com/console.php?s=editcustomer&customerid={0}");
		this.params.put("ge.project.url", "https://www.geoop.com/jobs");
		
		this.params.put("f1.project.url", "https://trading.formbay.com.au/spa/bstcJobs");
		this.params.put("f2.project.url", "https://trading.formbay.com.au/spa/pvJobs");

		this.params.put("li.user.url", "https://www.linkedin.com/in");
		this.params.put("li.org.url", "https://www.linkedin.com/in");
		
		this.params.put("dc.user.url", "https://discord.com/users");
        // Used by dc project links when the stored value names only a channel.
        final String DEFAULT_SERVERID = "993683505554915348";
        this.params.put("dc.serverid", DEFAULT_SERVERID);

        /** {0} is replaced by the contact ID */
        this.params.put("xe.contact.url", "https://go.xero.com/app/!S-2Om/contacts/contact/{0}/details");
        
        /*{0} is replaced by the system ID*/
        this.params.put("en.enlighten.url", "https://enlighten.enphaseenergy.com/systems/{0}"); 
	}

	@Override
	public String apply(String name) { return this.params.get(name); }

}
