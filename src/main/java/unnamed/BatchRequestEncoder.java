/*
 * Writes a files payload into an encoder context as two named fields, the files list under "files"
 * and then the org id under "orgId". The casts require the payload to be a FilesPayloadImpl.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class BatchRequestEncoder implements Consumer2 {
	public static final BatchRequestEncoder INSTANCE = new BatchRequestEncoder();
	public static final FieldKey FILES_DESCRIPTOR = FieldKey.of("files");
	public static final FieldKey ORG_ID_DESCRIPTOR = FieldKey.of("orgId");

	@Override
	public final void encode(Object obj, Object obj2) throws IOException {
		FilesPayload batch = (FilesPayload) obj;
		EncoderContext writer = (EncoderContext) obj2;
		List files = ((FilesPayloadImpl) batch).files;
		writer.add(FILES_DESCRIPTOR, files);
		String orgId = ((FilesPayloadImpl) batch).orgId;
		writer.add(ORG_ID_DESCRIPTOR, orgId);
	}
}
