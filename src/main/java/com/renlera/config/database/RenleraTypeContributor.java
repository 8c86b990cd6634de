package com.renlera.config.database;

import com.renlera.enums.RenleraEnum;

import org.hibernate.boot.model.TypeContributions;
import org.hibernate.boot.model.TypeContributor;
import org.hibernate.service.ServiceRegistry;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * Registers the Hibernate types under the names of the classes they store, so that mappings need
 * no type attribute and query parameters of these classes bind by themselves: every RenleraEnum
 * of com.renlera.enums and the joda-time LocalDate, LocalTime and LocalDateTime. Hibernate finds
 * it through META-INF/services.
 */
public class RenleraTypeContributor implements TypeContributor {

	@Override
	public void contribute(TypeContributions typeContributions, ServiceRegistry serviceRegistry) {
		for (JodaType jodaType : new JodaType[] { JodaType.LOCAL_DATE, JodaType.LOCAL_TIME, JodaType.LOCAL_DATE_TIME }) {
			typeContributions.contributeType(jodaType, jodaType.returnedClass().getName());
		}

		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AssignableTypeFilter(RenleraEnum.class));
		for (BeanDefinition definition : scanner.findCandidateComponents(RenleraEnum.class.getPackage().getName())) {
			Class<?> enumClass = ClassUtils.resolveClassName(definition.getBeanClassName(), RenleraEnum.class.getClassLoader());
			typeContributions.contributeType(new RenleraEnumType(enumClass), enumClass.getName());
		}
	}
}
