/*
 * Holds one project record: its IDs, supplier and client organisations, location, status, finance,
 * timing, app keys and a win likelihood. The inherited uniqueID and ownerID fields hold the
 * project ID and the creator. The constructor creates finance, timing, onlineServices and
 * likelihood. Likelihood keeps a back-reference to the project, so its total value reads and
 * writes project.finance.totalValue. Status is stored as a trimmed string and parsed again on each
 * read, into an int or a WKProjectStatusEnum, with unreadable values falling back to active.
 * Projects sort by uniqueID.
 */
package solvedex.domod;

import solvedex.gcfuri.protocol.GCFDomain;
import solvedex.traffic.formats.CountryCode;
import solvedex.traffic.formats.LatLongCoordinate;
import solvedex.traffic.formats.StationID;

import java.io.Serializable;

public class SolveDexProject extends GCAbstractObjectType implements Comparable<SolveDexProject>, SrcPath.Provider
{
	private static final long serialVersionUID = 1L;

	public long parentProjectID;

	/**
	 * Created once per project; getSrcPath returns this same instance, so callers change the path
	 * in place.
	 */
	private final SrcPath srcpath=new SrcPath();
	@Override public SrcPath getSrcPath()
	{
		return srcpath;
	}

	// ---------------------------------------------------------------------------------------------

	public final ProjectFinanceInfo finance;
	public final SolveDexProjectTiming timing;
	public final OnlineServices onlineServices;
	public ProjectLikelihood likelihood;

	/**
	 * Field initialisers such as client run before this body, so client is already non-null when
	 * its projectID is assigned.
	 */
	public SolveDexProject(long gcProjectID, String clientProjectID)
	{
		super(GCObjectTypeEnum.project);
		this.uniqueID=gcProjectID;
		client.projectID=clientProjectID;
		finance=new ProjectFinanceInfo();
		timing=new SolveDexProjectTiming();
		onlineServices=new OnlineServices();
		// Built last and handed this project, so that its total-value accessors can reach the
		// finance object assigned just above.
		likelihood=new ProjectLikelihood(this);
	}

	// ---------------------------------------------------------------------------------------------

	public static class SolveDexProjectTiming implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public long proposalTime;
		public long startTime;
		public long endTime;
		public long lastModified;

		/**
		 * Zero means not set, as hasCreated shows; the create enum constant writes this private
		 * field directly.
		 */
		private long createTime;
		public long getCreated()
		{
			return createTime;
		}
		public boolean hasCreated()
		{
			return getCreated()!=0L;
		}
		public void setCreated(long value)
		{
			this.createTime=value;
		}
	}

	/**
	 * Maps each timing field to a get/set pair, so callers can choose a field by constant; for
	 * example start.set(t,5) stores 5 in t.startTime.
	 */
	public enum SolveDexProjectTimingEnum
	{
		create
		{
			@Override public long get(SolveDexProjectTiming timing)
			{
				return timing.getCreated();
			}
			@Override public void set(SolveDexProjectTiming timing, long value)
			{
				timing.createTime=value;
			}
		},
		proposal
		{
			@Override public long get(SolveDexProjectTiming timing)
			{
				return timing.proposalTime;
			}
			@Override public void set(SolveDexProjectTiming timing, long value)
			{
				timing.proposalTime=value;
			}
		},
		start
		{
			@Override public long get(SolveDexProjectTiming timing)
			{
				return timing.startTime;
			}
			@Override public void set(SolveDexProjectTiming timing, long value)
			{
				timing.startTime=value;
			}
		},
		end
		{
			@Override public long get(SolveDexProjectTiming timing)
			{
				return timing.endTime;
			}
			@Override public void set(SolveDexProjectTiming timing, long value)
			{
				timing.endTime=value;
			}
		};

		/**
		 * Shortcut that reads the chosen field from the project's own timing object; the project
		 * must not be null.
		 */
		public final long get(SolveDexProject project)
		{
			return get(project.timing);
		}

		public abstract long get(SolveDexProjectTiming timing);

		public abstract void set(SolveDexProjectTiming timing, long value);
	}

	// ---------------------------------------------------------------------------------------------

	public void setGCProjectID(long value)
	{
		// The same field compareTo uses, so changing it changes where the project sorts.
		super.uniqueID=value;
	}
	public long getGCProjectID()
	{
		return uniqueID;
	}

	// ---------------------------------------------------------------------------------------------

	private String description;
	@Override public String getDescription()
	{
		return description;
	}
	public void setDescription(String value)
	{
		description=value;
	}

	private String name;
	@Override public String getName()
	{
		return name;
	}
	public void setName(String value)
	{
		name=value;
	}

	/**
	 * For example, ID 42 and name "Bridge" give "42 Bridge"; a null name prints as "null".
	 */
	@Override public String toString()
	{
		return getGCProjectID()+" "+getName();
	}

	// ---------------------------------------------------------------------------------------------

	public void setCreatorUserID(long value)
	{
		// The creator is kept in the inherited ownerID field.
		this.ownerID=value;
	}
	public long getCreatorUserID()
	{
		return ownerID;
	}

	// ---------------------------------------------------------------------------------------------

	public static class ProjectOrgInfo implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public long orgID;
		public String projectID;
		private String name;
		public String email;
		public String otherID;
		
		public long getOrgID()
		{
			return orgID;
		}
		public void setName(String value)
		{
			this.name=value;
		}
		public String getName()
		{
			return name;
		}
		/**
		 * Copies all five fields, including the private name.
		 */
		public void copyFrom(ProjectOrgInfo other)
		{
			this.orgID=other.orgID;
			this.projectID=other.projectID;
			this.otherID=other.otherID;
			this.name=other.name;
			this.email=other.email;
		}
		@Override public String toString()
		{
			return getOrgID()+" "+name;
		}
	}
	public static class ProjectSupplierOrgInfo extends ProjectOrgInfo
	{
		private static final long serialVersionUID = 1L;
		public String status;
		public String type;
		public int priority;

		/**
		 * Base fields are always copied; status, type and priority change only when the source is
		 * also a supplier record, and otherwise keep their old values.
		 */
		@Override public void copyFrom(ProjectOrgInfo other)
		{
			super.copyFrom(other);
			if (other instanceof ProjectSupplierOrgInfo)
			{
				ProjectSupplierOrgInfo o=(ProjectSupplierOrgInfo)other;
				this.status=o.status;
				this.type=o.type;
				this.priority=o.priority;
			}
		}
	}

	/**
	 * Both are final and never replaced, so the org setters below change these objects in place.
	 */
	public final ProjectSupplierOrgInfo supplier=new ProjectSupplierOrgInfo();
	public final ProjectOrgInfo client=new ProjectOrgInfo();

	public long getSupplierOrgID()
	{
		return this.supplier.orgID;
	}
	public void setSupplierOrgID(long value)
	{
		this.supplier.orgID=value;
	}

	public long getClientOrgID()
	{
		return this.client.orgID;
	}
	public void setClientOrgID(long value)
	{
		this.client.orgID=value;
	}

	/**
	 * True if a client organisation ID is set.
	 */
	public boolean isClientCompanyOrCreator()
	{
		// Only a positive ID counts; 0 and negative IDs read as no client organisation.
		return getClientOrgID()>0L;
	}

	// ---------------------------------------------------------------------------------------------

	public final LatLongCoordinate coordinate=new LatLongCoordinate();
	public LatLongCoordinate getCoordinate()
	{
		return coordinate;
	}

	public final StationID stationID=new StationID();
	public double radiusKm;
	
	public String getStationID()
	{
		return getGeoID().getValue();
	}
	public StationID getGeoID()
	{
		return stationID;
	}

	/**
	 * Compares the country constant's name with the domain's top level in upper case; for example
	 * country US and top level "us" match. A null domain, or one with no levels, gives false.
	 */
	public boolean matchRegion(GCFDomain domain)
	{
		if (domain==null) return false;
		if (domain.numberOfLevels()==0) return false;
		return this.finance.country.name().equals(domain.getTopLevel().toUpperCase());
	}

	public CountryCode getCountry()
	{
		return finance.country;
	}

	// ---------------------------------------------------------------------------------------------

	private String status;

	/**
	 * A null, blank or non-numeric status falls back to the ordinal of active, so an unset status
	 * reads as active.
	 */
	public int getStatusAsInt()
	{
		try
		{
			return Integer.parseInt(this.status);
		}
		catch (Exception e)
		{
			return WKProjectStatusEnum.active.ordinal();
		}
	}

	/**
	 * true stores the code 1 and false stores 2, both as text.
	 */
	public void setActive(boolean value)
	{
		setStatus(value?1:2);
	}

	public void setStatus(int value)
	{
		setStatusAsString(Integer.toString(value));
	}
	/**
	 * Stores the constant's ordinal, so stored statuses depend on the order of
	 * WKProjectStatusEnum's constants; reordering them changes what saved values mean.
	 */
	public void setStatus(WKProjectStatusEnum e)
	{
		setStatus(e.ordinal());
	}

	/**
	 * A null stays null; any other value is trimmed, so " 3 " is stored as "3".
	 */
	public void setStatusAsString(String value)
	{
		if (value==null)
			status=null;
		else
			status=value.trim();
	}

	public String getStatus()
	{
		return status;
	}

	/**
	 * A number outside the enum's range, such as 99 or -1, makes the array index throw, and that
	 * is caught here too, so any unknown code reads as active.
	 */
	public WKProjectStatusEnum getStatusAsEnum()
	{
		try
		{
			return WKProjectStatusEnum.values()[getStatusAsInt()];
		}
		catch (Exception e)
		{
			return WKProjectStatusEnum.active;
		}
	}

	/**
	 * Linear scan of the given statuses; an empty array gives false.
	 */
	public boolean matchStatus(WKProjectStatusEnum[] statuses)
	{
		WKProjectStatusEnum e=getStatusAsEnum();
		for (WKProjectStatusEnum status:statuses)
			if (status==e)
				return true;
		return false;
	}

	public boolean isActive()
	{
		return getStatusAsEnum().isActive;
	}

	// ---------------------------------------------------------------------------------------------

	public enum ProjectFinanceStatusEnum
	{
		none,
		invoiced,
		paidinpart,
		paidinfull;
	}

	/**
	 * The country starts as US and is only replaced by a valid country code.
	 */
	public static class ProjectFinanceInfo implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/** Country in which the project spans. The financial totals below are reported in the currency of this country. **/
		public CountryCode country;
		/** Total value of the goods and services in this project. **/
		public double totalValue;

		public ProjectFinanceInfo()
		{
			this.country=CountryCode.US;
		}

		/**
		 * Math.rint rounds halves to the even neighbour, so 2.5 gives 2 and 3.5 gives 4; values
		 * beyond int range clamp to the int limits on the cast.
		 */
		public int getValue() // whole number (rounded)
		{
			return(int)Math.rint(totalValue);
		}

		/**
		 * The total is always stored, but the country changes only if the code is valid.
		 */
		public void set(String countryCode, double total)
		{
			setCountry(countryCode);
			this.totalValue=total;
		}

		@Override public String toString()
		{
			// The country's currency followed by the rounded total.
			return getCurrency()+" "+getValue();
		}

		public String getCurrency()
		{
			return this.country.getCurrency();
		}

		/**
		 * Null or empty input is ignored. Input is upper-cased first, so "gb" matches GB. An
		 * unknown code makes valueOf throw; the exception is swallowed and the previous country is
		 * kept.
		 */
		public void setCountry(String value)
		{
			if (value==null || value.length()==0) return;
			try
			{
				country=CountryCode.valueOf(value.toUpperCase());
			}
			catch (Exception e)
			{
			}
		}

		public ProjectFinanceStatusEnum paymentstatus=ProjectFinanceStatusEnum.none;
		public double amountPaid;
		public String invoiceID;

		/**
		 * statusID is an ordinal: 0 none, 1 invoiced, 2 paidinpart, 3 paidinfull. Any other value
		 * throws on the array index before any field is changed.
		 */
		public void setPaymentStatus(int statusID, double amount, String invID)
		{
			this.paymentstatus=ProjectFinanceStatusEnum.values()[statusID];
			this.amountPaid=amount;
			this.invoiceID=invID;
		}

	}

	// ---------------------------------------------------------------------------------------------

	public static class ProjectAppInfo implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String ID;
		public String key;
		@Override public String toString()
		{
			// For example, ID "a1" and key "k" print as "a1=k".
			return ID+"="+key;
		}
	}

	// ---------------------------------------------------------------------------------------------

	public final ProjectAppInfo app=new ProjectAppInfo();

	// ---------------------------------------------------------------------------------------------

	@Override public int compareTo(SolveDexProject o)
	{
		// Ascending by uniqueID; Long.compare avoids the overflow that subtracting the IDs could
		// cause.
		return Long.compare(this.uniqueID, o.uniqueID);
	}

	// ---------------------------------------------------------------------------------------------

	public static class ProjectLikelihood implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public final SolveDexProject project;
		public double likelihood; // 0..1.0 (percentage)

		/**
		 * Only SolveDexProject's constructor is shown creating one, passing itself.
		 */
		protected ProjectLikelihood(SolveDexProject project)
		{
			this.project=project;
		}

		/**
		 * Reads and writes go straight through to the project's finance object, so both views
		 * always show the same total.
		 */
		public double getTotalValue()
		{
			return project.finance.totalValue;
		}
		public void setTotalValue(double value)
		{
			project.finance.totalValue=value;
		}

		/**
		 * Takes a percentage and stores a fraction: 75 becomes 0.75.
		 */
		public void setLikelihoodPct(double pct)
		{
			likelihood=pct/100.0;
		}

		public int getLikelihoodPct()
		{
			// The cast truncates rather than rounds: 0.559 gives 55.9, which becomes 55.
			return (int)(likelihood*100.0);
		}

		/**
		 * The total weighted by the fraction, e.g. 20000 × 0.25 = 5000.
		 */
		public double getExpectedValue()
		{
			return getTotalValue()*likelihood;
		}
	}

	// ---------------------------------------------------------------------------------------------

}
