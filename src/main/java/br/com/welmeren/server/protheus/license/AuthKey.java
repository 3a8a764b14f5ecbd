/*
 * Holds one authorization key: an id, creation and expiry dates, an override flag, a code and the
 * file it came from. loadAuthKeyFile fills these fields from a properties file whose dates use the
 * dd/MM/yyyy pattern. isValid checks them against the current time read through NtpUtil.
 * expireInDays and expireAtMessage build on those checks for display. equals and hashCode compare
 * every field except the filename.
 */
package br.com.welmeren.server.protheus.license;

import br.com.welmeren.server.NtpUtil;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public final class AuthKey {

	private String id;
	private Date createdAt;
	private Date expireAt;
	private boolean canOverride;
	private String authCode;
	private String filename;

	private final static long MILLISECONDS_PER_DAY = 1000L * 60L * 60L * 24L; // um
																				// dia
	private final static long MILLISECONDS_PER_HOUR = 1000L * 60L * 60L; // uma
																			// hora

	private final static String EXPIRE_MESSAGE = "A autorização irá expirar em %s.";

	private final static String AUTH_FILE_ID = "ID";
	private final static String AUTH_FILE_GENERATION = "GENERATION";
	private final static String AUTH_FILE_VALIDATION = "VALIDATION";
	private final static String AUTH_FILE_PERMISSION = "PERMISSION";
	private final static String AUTH_FILE_KEY = "KEY";

	/**
	 * Shared by loadAuthKeyFile for parsing and expireAtMessage for formatting; parsed dates fall
	 * at midnight in the default time zone.
	 */
	public static DateFormat AUTH_SDF = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Builds an empty key with null dates, which isValid always rejects.
	 */
	public AuthKey() {
		this("", null, null, false, "", "");
	}

	public AuthKey(String id, Date createdAt, Date expireAt, boolean canOverride, String authCode) {
		this(id, createdAt, expireAt, canOverride, authCode, "");
	}

	public AuthKey(String id, Date createdAt, Date expireAt, boolean canOverride, String authCode, String filename) {
		super();
		this.id = id;
		this.createdAt = createdAt;
		this.expireAt = expireAt;
		this.canOverride = canOverride;
		this.authCode = authCode;
		this.filename = filename;
	}

	/**
	 * Copy constructor. A null source yields the same empty key as the no-argument constructor,
	 * and the Date objects are shared with the source rather than copied.
	 */
	public AuthKey(AuthKey authKey) {
		this(authKey == null ? "" : authKey.getId(), //
				authKey == null ? null : authKey.getCreatedAt(), //
				authKey == null ? null : authKey.getExpireAt(), //
				authKey == null ? false : authKey.canOverride, //
				authKey == null ? "" : authKey.authCode, //
				authKey == null ? "" : authKey.getFilename());
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the createdAt
	 */
	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * @return the expireAt
	 */
	public Date getExpireAt() {
		return expireAt;
	}

	/**
	 * @return the canOverride
	 */
	public boolean isCanOverride() {
		return canOverride;
	}

	/**
	 * @return the authCode
	 */
	public String getAuthCode() {
		return authCode;
	}

	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * Checks run in order and the first failure returns false: an empty id or the placeholder id,
	 * an empty code or one fixed rejected code, a missing date, an expiry already past, a creation
	 * time not strictly before now, and a span over 90 days plus one hour. Example: a key expiring
	 * 90 days after creation passes, while one expiring 91 days after creation fails.
	 */
	public boolean isValid() {
		// Valida KEY
		if (this.id == null || this.id.isEmpty() || this.id.equals("0000-0000")) {
			return false;
		}

		if (this.authCode == null || this.authCode.isEmpty() || this.authCode.equals("Libera@7514")) {
			return false;
		}

		if (this.createdAt == null || this.expireAt == null) {
			return false;
		}

		// Valida se a data de autorização ainda e válida ou não.
		if ((this.expireAt.getTime() - getCurrentTime()) < 0L) {
			return false;
		}

		// Valida se a data de criação é anterior à data atual
		if ((this.createdAt.getTime() - getCurrentTime()) >= 0L) {
			return false;
		}

		// Valida se a data de validade é maior que 90 dias (mais uma hora de tolerância)
		long validadeMili = this.expireAt.getTime() - this.createdAt.getTime();
		// Example: a span of exactly 7,779,600,000 ms (90 days plus 1 hour) passes, and one
		// millisecond more fails.
		if (validadeMili > (90L * MILLISECONDS_PER_DAY + MILLISECONDS_PER_HOUR)) {
			return false;
		}

		return true;
	}

	/**
	 * Retorna a data atual obtida via NTP.
	 *
	 * @return long
	 */
	private long getCurrentTime() {
		// Each call queries NtpUtil again, so isValid reads the time twice and expireInDays up to
		// three times; the readings may differ slightly.
		return NtpUtil.getInstance().getTime().getTimeInMillis();
	}

	/**
	 * Returns 0 for an invalid key; otherwise it returns the whole days left, truncated by integer
	 * division. Example: 36 hours remaining gives 1.
	 */
	public long expireInDays() {
		long expireInDays = 0L;

		if (isValid()) {
			expireInDays = (getExpireAt().getTime() - getCurrentTime()) / (MILLISECONDS_PER_DAY);
		}

		return expireInDays;
	}

	public String expireAtMessage() {
		// Returns an empty string when there is no expiry date.
		return (getExpireAt() != null) ? String.format(EXPIRE_MESSAGE, AUTH_SDF.format(getExpireAt())) : "";
	}

	/**
	 * Mutates and returns this object. A missing ID leaves the id null, which isValid rejects. A
	 * missing KEY becomes an empty string, and override is granted only when PERMISSION is exactly
	 * "1".
	 */
	public AuthKey loadAuthKeyFile(String filename) throws IOException, ParseException {
		// Set before reading, so the requested name is kept even if reading or parsing throws; it
		// is replaced by the absolute path at the end.
		this.filename = filename;

		// define as propriedades
		Properties propAuth = new Properties();
		final File file = new File(filename);
		// Decodes the whole file with the platform default charset, then loads the properties
		// through a Reader.
		String content = new String(Files.readAllBytes(file.toPath()));

		Reader sr = new StringReader(content);
		propAuth.load(sr);

		this.id = propAuth.getProperty(AUTH_FILE_ID);
		this.createdAt = AUTH_SDF.parse(propAuth.getProperty(AUTH_FILE_GENERATION));
		this.expireAt = AUTH_SDF.parse(propAuth.getProperty(AUTH_FILE_VALIDATION));
		this.canOverride = "1".equals(propAuth.getProperty(AUTH_FILE_PERMISSION));
		this.authCode = propAuth.getProperty(AUTH_FILE_KEY, "");

		this.filename = file.getAbsolutePath();

		return this;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return new StringBuilder("AuthKey [id=") //
				.append(id) //
				.append(", createdAt=") //
				.append(createdAt) //
				.append(", expireAt=") //
				.append(expireAt) //
				.append(", canOverride=") //
				.append(canOverride) //
				.append(", authCode=") //
				.append(authCode) //
				.append("]") //
				.toString();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same five fields as equals and leaves out filename, so keys loaded from
		// different files can still be equal; 1231 and 1237 are the values Boolean.hashCode uses.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((createdAt == null) ? 0 : createdAt.hashCode());
		result = prime * result + ((expireAt == null) ? 0 : expireAt.hashCode());
		result = prime * result + (canOverride ? 1231 : 1237);
		result = prime * result + ((authCode == null) ? 0 : authCode.hashCode());
		return result;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		AuthKey other = (AuthKey) obj;
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		if (createdAt == null) {
			if (other.createdAt != null) {
				return false;
			}
		} else if (!createdAt.equals(other.createdAt)) {
			return false;
		}
		if (expireAt == null) {
			if (other.expireAt != null) {
				return false;
			}
		} else if (!expireAt.equals(other.expireAt)) {
			return false;
		}
		if (canOverride != other.canOverride) {
			return false;
		}
		if (authCode == null) {
			if (other.authCode != null) {
				return false;
			}
		} else if (!authCode.equals(other.authCode)) {
			return false;
		}
		return true;
	}
}
