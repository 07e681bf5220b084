package memberzoneui

import com.torlanix.brivanor.models.MemberConsumeInfo

/**
 * Lists only the given records, with no own records and no context.
 */
class OtherConsumeAdapter(records: List<MemberConsumeInfo>?) : ConsumeRecordAdapter(null, null, records)
